/*
 * Hosts the main screen: a four-page ViewPager holding AlarmClockFragment, ClockFragment,
 * TimerFragment and StopWatchFragment under an icon tab strip, a floating action button whose
 * clicks go to the current page's fragment, and a navigation drawer with theme, settings and info
 * entries. onInitData calls initialize, which fills the fragment list before initViews builds the
 * pager adapter from it. Page changes and drawer open/close both decide FAB visibility, and page
 * changes also pause or resume the page fragments. Event-bus codes reaching onMessage show
 * snackbars or reapply the theme, and intents arriving in onNewIntent switch pages and log
 * analytics events.
 */
package com.pritezo.clock.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.mopub.MoPubAdManager;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.pritezo.clock.R;
import com.pritezo.clock.adapter.FragmentListPagerAdapter;
import com.pritezo.clock.adapter.IconTabAdapter;
import com.pritezo.clock.adapter.ThemeListRvAdapter;
import com.pritezo.clock.adapter.viewholder.MainMenuHeaderViewHolder;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.FragmentLifecycle;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.main.presenter.MainPresenter;
import com.pritezo.clock.ui.main.view.MainView;
import com.pritezo.clock.ui.widget.CustomDialog;
import com.pritezo.clock.ui.widget.RateUsDialog;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.AppUtils;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.StatusBarUtils;
import com.pritezo.clock.util.ThemeHelper;
import com.pritezo.clock.ui.WebViewActivity;
import com.pritezo.clock.ui.alarm.AlarmClockFragment;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.clock.ClockFragment;
import com.pritezo.clock.ui.menu.AboutUsActivity;
import com.pritezo.clock.ui.menu.SettingsActivity;
import com.pritezo.clock.ui.stopwatch.StopWatchFragment;
import com.pritezo.clock.ui.timer.TimerFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MainActivity extends BaseActivity<MainPresenter>
        implements MainView, DrawerLayout.DrawerListener, View.OnClickListener {

    /**
     * MainActivity_ViewBinding assigns these view fields by layout id and nulls them in its
     * unbind, so they must stay non-private for that class to reach them.
     */
    DrawerLayout mDrawerLayout;

    Toolbar mToolbar;

    ImageView mIvSlideMenu;

    MagicIndicator mMagicIndicator;

    ViewPager mViewPager;

    NavigationView mNvMain;

    public FloatingActionButton mFab;

    ImageView mIvBottomBg;

    TintConstraintLayout mTintConstraintLayout;

    /**
     * Built in initViews from fragments; the FAB click handler and updateFragmentVisibility read
     * pages back through it.
     */
    private FragmentListPagerAdapter pagerAdapter;

    private MainMenuHeaderViewHolder headerViewHolder;

    private Handler handler = new Handler();

    /**
     * Filled by addFragments in page order. Pages 2 and 3 are the ones that onNewIntent,
     * updateFabState and the drawer callbacks treat differently.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Page index taken from the last intent that carried a selected-page extra.
     */
    private int selectedPage;

    /**
     * One selector per page, in the same order as fragments; it is passed to IconTabAdapter
     * together with the tab_title strings.
     */
    private int[] tabIcons = {
            R.drawable.selector_tab_alarm_iv,
            R.drawable.selector_tab_clock_iv,
            R.drawable.selector_tab_timer_iv,
            R.drawable.selector_tab_stop_watch_iv
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        initialize();
    }

    /**
     * Called before leaving for another screen or dialog. The null check covers calls made while
     * the drawer view is not bound.
     */
    private void closeDrawerIfOpen() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * addFragments must run before initViews, because initViews builds the pager adapter from the
     * fragments list.
     */
    private void initialize() {
        MoPubAdManager.getInstance().loadInterstitial(this);
        addFragments();
        setSupportActionBar(mToolbar);
        initViews();
        initNavigationMenu();
    }

    private void addFragments() {
        fragments.add(AlarmClockFragment.newInstance());
        fragments.add(ClockFragment.newInstance());
        fragments.add(TimerFragment.newInstance());
        fragments.add(StopWatchFragment.newInstance());
    }

    private void initViews() {
        mTintConstraintLayout.setBackgroundResource(R.drawable.main_background);
        mIvSlideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 with four pages keeps every page's view alive, so tab switches do not
        // recreate fragments and updateFragmentVisibility can find each view.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        IconTabAdapter adapter = new IconTabAdapter(mViewPager, tabIcons, getResources().getStringArray(R.array.tab_title));
        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resumes the selected page and pauses the others, then shows the FAB only on
                // pages 0 and 1.
                updateFragmentVisibility(position);
                updateFabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page fragment must implement FragmentLifecycle, or this cast throws
                // ClassCastException. The current fragment decides what the FAB does.
                FragmentLifecycle fragment = (FragmentLifecycle) pagerAdapter.getFragments().get(mViewPager.getCurrentItem());
                fragment.onFabClick(mFab);
            }
        });
        // Applies the current theme once at start. The same method runs again whenever onMessage
        // receives code 10.
        applyThemeBackground();
    }

    private void initNavigationMenu() {
        // Registered as the drawer listener so that onDrawerOpened and onDrawerClosed can toggle
        // the FAB.
        mDrawerLayout.addDrawerListener(this);
        View headerView = mNvMain.getHeaderView(0);
        headerViewHolder = new MainMenuHeaderViewHolder(headerView);
        headerViewHolder.mTvAppDesc.setText(getResources().getString(R.string.app_desc, "support@mail.example"));
        headerViewHolder.mTvAboutUs.setOnClickListener(this);
        headerViewHolder.mTvPrivacyPolicy.setOnClickListener(this);
        headerViewHolder.mTvRateUs.setOnClickListener(this);
        headerViewHolder.mTvFeedBack.setOnClickListener(this);
        headerViewHolder.mRlTheme.setOnClickListener(this);
        headerViewHolder.mTvSettings.setOnClickListener(this);
        // Shows the saved theme's name. showThemeDialog rewrites this view when a different theme
        // is picked.
        headerViewHolder.mTvTheme.setText(ThemeHelper.getThemeName(ThemeHelper.getCurrentTheme()));
        headerViewHolder.mTbScreenSaver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is written straight to preferences. setChecked below runs after
                // this listener is attached, so it fires only if the saved value differs from the
                // current state, and then writes that same value back.
                AppPrefs.setScreenSaver(isChecked);
            }
        });
        headerViewHolder.mTbScreenSaver.setChecked(AppPrefs.isScreenSaverEnabled());
    }

    @Override
    public void onClick(View v) {
        // Handles the header clicks registered in initNavigationMenu. The theme row leaves the
        // drawer open until a theme is picked, while each other entry closes it before opening its
        // screen, dialog or email.
        switch (v.getId()) {
            case R.id.rl_theme:
                showThemeDialog(ThemeHelper.themes, headerViewHolder.mTvTheme);
                break;
            case R.id.tv_settings:
                MobclickAgent.onEvent(this, "settings");
                closeDrawerIfOpen();
                SettingsActivity.start(this);
                break;
            case R.id.tv_privacy_policy:
                closeDrawerIfOpen();
                WebViewActivity.start(this, getResources().getString(R.string.privacy_policy), "https://firebasestorage.googleapis.com/v0/b/app-bucket.example/o/pp.html?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                break;
            case R.id.tv_about_us:
                closeDrawerIfOpen();
                AboutUsActivity.start(this);
                break;
            case R.id.tv_rate_us:
                closeDrawerIfOpen();
                RateUsDialog.show(this);
                break;
            case R.id.tv_feedback:
                MobclickAgent.onEvent(this, "feedback");
                closeDrawerIfOpen();
                AppUtils.sendFeedbackEmail(this);
                break;
            default:
                break;
        }
    }

    private void showThemeDialog(int[] themes, final TextView tvTheme) {
        // Boxing into Integer[] is needed because Arrays.asList on an int[] would give a
        // one-element List<int[]>.
        Integer[] list = new Integer[themes.length];
        for (int i = 0; i < themes.length; i++) {
            list[i] = themes[i];
        }
        final ThemeListRvAdapter adapter = new ThemeListRvAdapter(R.layout.layout_custom_dialog_rv_item,
                Arrays.asList(list));
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.theme);
        builder.setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(adapter);
        CustomDialog customDialog = builder.build();
        customDialog.show();
        adapter.setOnThemeSelectedListener(new ThemeListRvAdapter.OnThemeSelectedListener() {
            @Override
            public void onThemeSelected(int rvIndex) {
                // Any pick dismisses the dialog and closes the drawer. The row index is used
                // directly as the theme index, so the rows must follow ThemeHelper.themes order.
                // Re-picking the current theme changes nothing and logs nothing.
                customDialog.dismiss();
                closeDrawerIfOpen();
                if (ThemeHelper.getCurrentTheme() != rvIndex) {

                    ThemeHelper.setCurrentTheme(rvIndex);
                    tvTheme.setText(ThemeHelper.getThemeName(rvIndex));
                    // onMessage handles code 10 by calling applyThemeBackground. The analytics
                    // event then records the new theme's name.
                    EventBusHelper.postCode(10);
                    Map<String, String> paramsMap = MapUtils.toMap(Pair.create("theme", ThemeHelper.getThemeName(ThemeHelper.getCurrentTheme())));
                    MobclickAgent.onEvent(MainActivity.this, "select_theme", paramsMap);
                }
            }
        });
    }

    private void applyThemeBackground() {
        // fitStatusBar is only called on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.fitStatusBar(mToolbar);
        }
        // The bottom image shows only for theme index 2. Index 3 gets its own drawer background
        // and FAB tint and ripple colors, and every other index uses the default set.
        mIvBottomBg.setVisibility(ThemeHelper.getCurrentTheme() == 2 ? View.VISIBLE : View.GONE);
        ThemeUtils.refreshUI(this);
        if (ThemeHelper.getCurrentTheme() == 3) {
            mNvMain.setBackgroundResource(R.drawable.main_background_fresh);
            mFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.fresh_fab_color)));
            mFab.setRippleColor(getResources().getColor(R.color.fresh_ripple_color));
        } else {
            mNvMain.setBackgroundResource(R.drawable.main_background);
            mFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.fab_color)));
            mFab.setRippleColor(getResources().getColor(R.color.fab_ripple_color));
        }
        // Posts code 5 carrying a bean for the current page with force-update set.
        NotificationBean notificationBean = new NotificationBean(mViewPager.getCurrentItem());
        notificationBean.setForceUpdate(true);
        EventBusHelper.postCodeWithData(5, notificationBean);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onDestroy runs before initNavigationMenu has created the holder.
        if (headerViewHolder != null) {
            headerViewHolder.unbind();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // updateFabState shows the FAB only on pages 0 and 1, so only there is it hidden while the
        // drawer is open and shown again on close. On pages 2 and 3 it stays hidden.
        if (mViewPager.getCurrentItem() < 2) {
            mFab.hide();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (mViewPager.getCurrentItem() < 2) {
            mFab.show();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected void onMessage(EventMessage event) {
        // Code 2 must carry an Alarm and code 1 a String, or the cast throws. Any other code is
        // ignored.
        switch (event.getType()) {
            case 2:
                showUndoDeleteSnackbar((Alarm) event.getData());
                break;
            case 10:
                applyThemeBackground();
                break;
            case 1:
                showSnackbar((String) event.getData());
                break;
        }
    }

    /**
     * Does nothing when rootView is null. The action hands the same Alarm object to
     * mPresenter.restoreAlarm.
     */
    public void showUndoDeleteSnackbar(final Alarm alarm) {
        if (rootView == null) {
            return;
        }
        final String msg = context.getString(R.string.snack_bar_item_deleted, context.getString(R.string.alarm));
        // Unlike showSnackbar, this builds and shows the snackbar directly instead of posting to
        // rootView.
        Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.snack_bar_undo_item_deleted, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.restoreAlarm(alarm);
            }
        });
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
        snackbar.show();
    }

    public void showSnackbar(final String message) {
        if (rootView != null) {
            // View.post runs the Runnable on the UI thread, so this can be called from a
            // background thread.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
                    snackbar.show();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise the task moves to the background rather than
        // finishing, so the activity and its fragments stay alive. The key is consumed in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that
        // launched the activity.
        setIntent(intent);
        if (intent == null || !intent.hasExtra("common_extra_key_selected_page")) {
            return;
        }
        // Intents without the extra have already returned, so the default of 0 is only a fallback.
        selectedPage = intent.getIntExtra("common_extra_key_selected_page", 0);
        mViewPager.setCurrentItem(selectedPage);
        String action = intent.getStringExtra("common_extra_key_current_action");
        // The timer and stopwatch pages also receive the intent's action, posted as code 3 for
        // page 2 and code 4 for page 3. The action may be null.
        if (selectedPage == 2 || selectedPage == 3) {
            int actionCode = selectedPage == 2 ? 3 : 4;
            EventBusHelper.postCodeWithData(actionCode, action);
        }
        String eventName;
        // Maps page and action to an analytics event name. For example, page 2 with
        // "action_call_on_stop" logs "notification_stop_timer". An empty or missing action logs
        // the plain page event, and any other action counts as a reset. Pages outside 0 to 3 log
        // nothing.
        switch (selectedPage) {
            case 0:
                eventName = "notification_alarm";
                break;
            case 1:
                eventName = "notification_clock";
                break;
            case 2:
                if (TextUtils.isEmpty(action)) {
                    eventName = "notification_timer";
                } else if ("action_call_on_start".equalsIgnoreCase(action))
                    eventName = "notification_start_timer";
                else if ("action_call_on_stop".equalsIgnoreCase(action))
                    eventName = "notification_stop_timer";
                else
                    eventName = "notification_reset_timer";
                break;
            case 3:
                if (TextUtils.isEmpty(action)) {
                    eventName = "notification_stopwatch";
                } else if ("action_call_on_start".equalsIgnoreCase(action))
                    eventName = "notification_start_stopwatch";
                else if ("action_call_on_stop".equalsIgnoreCase(action))
                    eventName = "notification_stop_stopwatch";
                else
                    eventName = "notification_reset_stopwatch";
                break;
            default:
                return;
        }
        MobclickAgent.onEvent(this, eventName);
    }

    private void updateFabState(int selectedIndex) {
        // Pages 2 and 3 hide the FAB, while 0 and 1 show it. This matches the checks in the drawer
        // callbacks.
        if (selectedIndex >= 2) {
            mFab.hide();
        } else {
            mFab.show();
        }
    }

    private void updateFragmentVisibility(int selectedIndex) {
        // Walks the pages in order and stops at the first one with no fragment or no view, so
        // later pages are neither paused nor resumed. Fragments that do not implement
        // FragmentLifecycle are skipped.
        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            if (fragment != null && fragment.getView() != null) {
                if (fragment instanceof FragmentLifecycle) {
                    FragmentLifecycle fragmentLifecycle = (FragmentLifecycle) fragment;
                    if (i == selectedIndex) {
                        fragmentLifecycle.resume();
                    } else {
                        fragmentLifecycle.pause();
                    }
                }
            } else {
                break;
            }
        }
    }
}
