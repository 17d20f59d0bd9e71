package com.pritezo.clock.ui.clock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritezo.clock.R;
import com.pritezo.clock.adapter.CityTimeSavedListRvAdapter;
import com.pritezo.clock.adapter.ClockPagerAdapter;
import com.pritezo.clock.appbar.Clearable;
import com.pritezo.clock.base.BaseFragment;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.bean.CityTimeZoneBean;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.widget.ClockVPDotView;
import com.pritezo.clock.ui.widget.LakeClockView;
import com.pritezo.clock.ui.widget.ScreenSaverDigitalClock;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.CityTimeZoneRepository;
import com.pritezo.clock.util.DateTextFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Clock page: an analog and a digital clock in a ViewPager with page dots, the home city's date
 * and the saved world clock list. The FAB adds a world clock; a tap on the date picks the home
 * city.
 */
public class ClockFragment extends BaseFragment {

    ViewPager mVpClock;

    ClockVPDotView mClockVPDotView;

    TextView mTvTimeText;

    RecyclerView mRvWorldClock;

    View viewLine;

    /**
     * The adapter keeps this same list (its delete icon removes from it), so it is only cleared
     * and refilled in place.
     */
    private List<CityTimeZoneBean> cities = new ArrayList<>();
    private CityTimeSavedListRvAdapter adapter;
    private ClockPagerAdapter pagerAdapter;

    public static ClockFragment newInstance() {
        return new ClockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        pagerAdapter = new ClockPagerAdapter();
        mVpClock.setAdapter(pagerAdapter);
        // The dots are added for the adapter's page count and follow the selected page.
        mClockVPDotView.setupWithViewPager(mVpClock);

        // Any comeFrom other than the clock page makes the picked city the home city (event 7).
        mTvTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCityTimeActivity.start(getActivity(), "come_from_home_city");
            }
        });

        adapter = new CityTimeSavedListRvAdapter(R.layout.layout_city_time_saved_rv_item, cities);
        LinearLayoutManager llm = new LinearLayoutManager(rootView.getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        mRvWorldClock.setLayoutManager(llm);
        mRvWorldClock.setAdapter(adapter);

        updateDateText();
        refreshCities();
    }

    private void updateDateText() {
        if (mTvTimeText != null) {
            mTvTimeText.setText(DateTextFormatter.getHomeDateText(mTvTimeText.getContext()));
        }
    }

    /**
     * Re-reads the saved city names; AddCityTimeActivity saves a picked city without an event, so
     * this runs whenever the page comes back.
     */
    private void refreshCities() {
        if (adapter == null) {
            return;
        }
        cities.clear();
        cities.addAll(CityTimeZoneRepository.getInstance().getCitiesByNames(AppPrefs.getCityNames()));
        adapter.notifyDataSetChanged();
    }

    private void stopClocks() {
        if (pagerAdapter == null) return;
        for (Clearable clock : pagerAdapter.getViews().values()) {
            clock.clear();
        }
    }

    /**
     * Each clock is stopped first, so a repeated start does not tick twice.
     */
    private void startClocks() {
        if (pagerAdapter == null) return;
        for (Clearable clock : pagerAdapter.getViews().values()) {
            clock.clear();
            if (clock instanceof LakeClockView) {
                ((LakeClockView) clock).start();
            } else if (clock instanceof ScreenSaverDigitalClock) {
                ((ScreenSaverDigitalClock) clock).start();
            }
        }
    }

    @Override
    protected void onMessage(EventMessage message) {
        switch (message.getType()) {
            case 7:
                updateDateText();
                break;
            case 8:
                // The digital clock's second tick: the world clock times and the date move on. A
                // payload rebinds the rows' texts in their views, so a press on a row is kept.
                updateDateText();
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "tick");
                }
                break;
        }
    }

    @Override
    public void onFabClick(FloatingActionButton fab) {
        AddCityTimeActivity.start(getActivity(), "come_from_clock_page");
    }

    @Override
    public void onDestroyView() {
        stopClocks();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClockFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClockFragment");
        updateDateText();
        refreshCities();
    }

    @Override
    public void pause() {
        onPause();
        stopClocks();
    }

    @Override
    public void resume() {
        onResume();
        startClocks();
        EventBusHelper.postCodeWithData(5, new NotificationBean(1));
    }
}
