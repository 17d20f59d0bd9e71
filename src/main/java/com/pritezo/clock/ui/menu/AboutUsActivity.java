/*
 * Opens a plain about screen: start launches it from any activity, and onInitData sets the title,
 * the app name and the version name in the views of activity_about_us.
 */
package com.pritezo.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.util.AppUtils;

/**
 * Shows the app's icon, name and version name.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * The screen has no presenter, since it only sets fixed texts.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        titleView.setText(R.string.core_about_us);
        TextView appNameView = findViewById(R.id.tv_about_app_name);
        appNameView.setText(R.string.app_name);
        TextView versionView = findViewById(R.id.tv_about_version);
        // The version name read through AppUtils from the application goes in as the format
        // argument of main_menu_version_name.
        versionView.setText(getString(R.string.main_menu_version_name, AppUtils.getVersionName(getApplication())));
    }
}
