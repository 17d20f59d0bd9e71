/*
 * Application entry point: onCreate stores the singleton and runs initApp, which starts
 * keep-alive, ads, reminders, analytics, theme colour hooks and widget receivers in that order.
 * After initThemeColors registers this object, the tint library calls replaceColor and
 * replaceColorById. Both turn ThemeHelper.getCurrentTheme() into a theme name and map a base
 * colour resource to a resource named "<theme>_<base name>", looked up by name in this package.
 * Under the classic theme, or with an unknown theme value, colours stay unchanged. On critical
 * memory trim it posts event code 9 through EventBusHelper.
 */
package com.pritezo.clock;

import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import base.app.BaseApplication;

import com.bilibili.magicasakura.utils.ThemeUtils;

import app.ads.AdsInitializer;
import app.reminder.ReminderBootstrap;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.keeplive.KeepLiveManager;
import com.pritezo.clock.ui.appwidget.WidgetUpdater;
import com.pritezo.clock.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Registered as the tint library's switchColor in initThemeColors, so themed colour lookups reach
 * replaceColor and replaceColorById.
 */
public class ClockApplication extends BaseApplication implements ThemeUtils.switchColor,
        Configuration.Provider {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static ClockApplication instance;

    public static ClockApplication getInstance() {
        return instance;
    }

    /**
     * Only one source colour has an override here. Any other input returns -1, which
     * replaceColor treats as "keep the default".
     */
    private int findThemeColorId(Context context, int originalColorRes, String themeName) {
        switch (originalColorRes) {
            case R.color.clock_digital_tv_color:
                return context.getResources().getIdentifier(themeName + "_clock_digital_tv_color", "color", getPackageName());
            default:
                return -1;
        }
    }

    /**
     * Theme values 1, 2 and 3 map to the prefixes "classic", "cuckoo" and "fresh". Any other value
     * gives null, which both replace methods treat as no override.
     */
    private String getThemeName(Context context) {
        if (ThemeHelper.getCurrentTheme() == 1) {
            return "classic";
        }
        if (ThemeHelper.getCurrentTheme() == 2) {
            return "cuckoo";
        }
        if (ThemeHelper.getCurrentTheme() == 3) {
            return "fresh";
        }
        return null;
    }

    /**
     * Covers ten base colours, and for each builds "<theme>_<base name>" as a color resource name;
     * for example theme 3 with R.color.toolbar_color resolves "fresh_toolbar_color". Unlike
     * findThemeColorId, unknown ids pass through unchanged instead of returning -1.
     */
    private int mapThemeColorRes(Context context, int originalColorRes, String themeName) {
        switch (originalColorRes) {
            case R.color.alarm_picker_bg_color:
                return context.getResources().getIdentifier(themeName + "_alarm_picker_bg_color", "color", getPackageName());
            case R.color.bg_center_color:
                return context.getResources().getIdentifier(themeName + "_bg_center_color", "color", getPackageName());
            case R.color.bg_end_color:
                return context.getResources().getIdentifier(themeName + "_bg_end_color", "color", getPackageName());
            case R.color.bg_start_color:
                return context.getResources().getIdentifier(themeName + "_bg_start_color", "color", getPackageName());
            case R.color.clock_digital_tv_color:
                return context.getResources().getIdentifier(themeName + "_clock_digital_tv_color", "color", getPackageName());
            case R.color.common_tab_color:
                return context.getResources().getIdentifier(themeName + "_common_tab_color", "color", getPackageName());
            case R.color.common_toolbar_color:
                return context.getResources().getIdentifier(themeName + "_common_toolbar_color", "color", getPackageName());
            case R.color.ringtone_list_title_color:
                return context.getResources().getIdentifier(themeName + "_ringtone_list_title_color", "color", getPackageName());
            case R.color.splash_app_name_color:
                return context.getResources().getIdentifier(themeName + "_splash_app_name_color", "color", getPackageName());
            case R.color.toolbar_color:
                return context.getResources().getIdentifier(themeName + "_toolbar_color", "color", getPackageName());
            default:
                return originalColorRes;
        }
    }

    /**
     * Called once from onCreate after instance is set.
     */
    private void initApp() {
        initKeepAlive();
        initAds();
        initReminders();
        initAnalytics();
        initPlaceholder();
        initThemeColors();
        initAppWidget();
    }

    private void initAds() {
        AdsInitializer.initialize(this);
    }

    private void initPlaceholder() {
    }

    /**
     * keepAlive runs on every API level, but the receiver is registered only on Android 8.0 (API
     * 26) and above.
     */
    private void initKeepAlive() {
        KeepLiveManager.getInstance().keepAlive(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeepLiveManager.getInstance().registerKeepLiveReceiver(this);
        }
    }

    private void initReminders() {
        // WorkManager starts on demand (the manifest has no startup provider for it) before the
        // reminders enqueue work through WorkManager.getInstance().
        WorkManager.getInstance(this);
        ReminderBootstrap.initialize(this);
    }

    /**
     * WorkManager reads this when getInstance(this) first initialises it on demand. A bare Builder
     * gives the library's default executor and worker factory.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    private void initAnalytics() {
        UMConfigure.init(this, 1, null);
        // Page views are recorded automatically instead of through manual page start and end
        // calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initThemeColors() {
        ThemeUtils.setSwitchColor(this);
    }

    private void initAppWidget() {
        WidgetUpdater.getInstance().registerReceivers(this);
    }

    /**
     * Only the digital clock text colour can be replaced. With the classic theme, no theme name or
     * no override, the input value is returned as is. When an override is found, it is read from
     * the application's Resources rather than the caller's context.
     */
    @Override
    public int replaceColor(Context context, int color) {
        if (ThemeHelper.isClassicTheme()) {
            return color;
        }
        String themeName = getThemeName(context);
        int resolvedColorRes = themeName != null ? findThemeColorId(context, color, themeName) : -1;
        return resolvedColorRes != -1 ? getResources().getColor(resolvedColorRes) : color;
    }

    /**
     * Unlike replaceColor, this always returns a colour read from the context's resources. That is
     * the mapped id for the ten themed colours, and colorId itself otherwise or under the classic
     * theme.
     */
    @Override
    public int replaceColorById(Context context, int colorId) {
        int resolvedColorRes = colorId;
        if (!ThemeHelper.isClassicTheme()) {
            String themeName = getThemeName(context);
            if (themeName != null) {
                resolvedColorRes = mapThemeColorRes(context, colorId, themeName);
            }
        }
        return context.getResources().getColor(resolvedColorRes);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initApp so getInstance already returns this object while initialisation
        // runs.
        instance = this;
        initApp();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The condition reduces to level == TRIM_MEMORY_RUNNING_CRITICAL. Every other level returns
        // early.
        if (level == TRIM_MEMORY_RUNNING_MODERATE || level == TRIM_MEMORY_RUNNING_LOW
                || level != TRIM_MEMORY_RUNNING_CRITICAL) {
            return;
        }
        // Reached only for TRIM_MEMORY_RUNNING_CRITICAL, so subscribers to code 9 hear about that
        // level alone.
        EventBusHelper.postCode(9);
    }
}
