/*
 * Lets the user pick a city from the time-zone repository, filtering it as they type. The chosen
 * city is logged as an analytics event with its name, GMT offset and the caller's come-from tag.
 * When the caller is the clock page, the city is added to the saved list; otherwise it becomes the
 * home city and event code 7 is posted. Either way the screen finishes. start passes the come-from
 * tag in the intent.
 */
package com.pritezo.clock.ui.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritezo.clock.R;
import com.pritezo.clock.adapter.CityTimeRvAdapter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.bean.CityTimeZoneBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.CityTimeZoneRepository;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加城市时间界面
 */

public class AddCityTimeActivity extends BaseActivity {

    RecyclerView mRvCityTime;
    Toolbar mToolBar;
    ImageView mIvBack;
    EditText mEtSearch;
    ImageView mIvCancel;
    /**
     * The list the adapter shows; it is filled and cleared in place so the adapter keeps the same
     * reference.
     */
    private List<CityTimeZoneBean> cityTimeList = new ArrayList<>();
    private CityTimeRvAdapter adapter;
    /**
     * The full, unfiltered list; it is only read, as the source for each filter pass.
     */
    private List<CityTimeZoneBean> cityTimeZones;
    private String comeFrom;

    /**
     * The order matters: initViews creates the adapter over the still-empty list, loadCityData
     * fills it, and refreshAdapter pushes it to the adapter.
     */
    private void initAll() {
        initViews();
        loadCityData();
        refreshAdapter();
    }

    private void loadCityData() {
        final Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent, which later selects the home-city branch.
            comeFrom = intent.getStringExtra("common_extra_key_add_city_time_come_from");
        }
        cityTimeZones = CityTimeZoneRepository.getInstance().getAllCities();
        cityTimeList.addAll(cityTimeZones);
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.fitStatusBar(mToolBar);
        }
        adapter = new CityTimeRvAdapter(R.layout.layout_city_time_rv_item, cityTimeList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCityTime.setLayoutManager(manager);
        mRvCityTime.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the filtered list, which is the same list the adapter shows.
                final CityTimeZoneBean cityTimeZoneBean = cityTimeList.get(position);
                final Map clickMap = MapUtils.toMap(
                        Pair.create("city_name", cityTimeZoneBean.getCityName()),
                        Pair.create("timezone", getResources().getString(R.string.clock_time_zone_gmt, cityTimeZoneBean.getGmtOffsetText())),
                        Pair.create("come_from", comeFrom)
                );
                MobclickAgent.onEvent(AddCityTimeActivity.this, "select_city_clock", clickMap);
                // With the literal on the left, a null comeFrom gives false instead of throwing.
                boolean fromClockPage = "come_from_clock_page".equalsIgnoreCase(comeFrom);
                if (fromClockPage) {
                    AppPrefs.addCity(cityTimeZoneBean.getCityName());
                } else {
                    AppPrefs.setHomeCity(cityTimeZoneBean.getCityName());
                    EventBusHelper.postCodeWithData(7, cityTimeZoneBean);
                }
                finish();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering uses the trimmed text, but the cancel icon uses the raw text, so
                // typing only spaces shows the icon while listing every city.
                filterCities(s.toString().trim());
                final boolean needHide = TextUtils.isEmpty(s.toString());
                mIvCancel.setVisibility(needHide ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void refreshAdapter() {
        adapter.setNewData(cityTimeList);
    }

    /**
     * A null activity is ignored silently.
     */
    public static void start(Activity activity, String comeFrom) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, AddCityTimeActivity.class);
        intent.putExtra("common_extra_key_add_city_time_come_from", comeFrom);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_city_time;
    }

    @Override
    protected boolean showsActionBar() {
        return false;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        initAll();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 根据关键字筛选数据
     */
    private void filterCities(String key) {
        // Rebuilds the shown list from the full list each time, so deleting characters widens the
        // results again.
        cityTimeList.clear();
        if (!TextUtils.isEmpty(key)) {
            for (CityTimeZoneBean cityTimeZone : cityTimeZones) {
                // A case-insensitive substring match: "par" matches "Paris" because "PARIS"
                // contains "PAR".
                if (cityTimeZone.getCityName().toUpperCase().contains(key.toUpperCase())) {
                    cityTimeList.add(cityTimeZone);
                }
            }
        } else {
            cityTimeList.addAll(cityTimeZones);
        }
        adapter.setNewData(cityTimeList);

    }

    /**
     * Clearing the text fires afterTextChanged, which restores the full list and hides this icon.
     */
    public void clickCancel(View view) {
        mEtSearch.setText("");
    }
}
