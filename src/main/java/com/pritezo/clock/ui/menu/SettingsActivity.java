/*
 * Shows the app settings. onInitData sets the title and, on a first creation only, places a
 * framework PreferenceFragment in fl_settings_container. The fragment builds its screen from
 * R.xml.preferences, and each preference reads and writes its key in the default shared
 * preferences.
 */
package com.pritezo.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;

/**
 * Shows the preferences of R.xml.preferences, stored in the default shared preferences.
 */
public class SettingsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onInitData(Bundle savedInstanceState) {
        titleView.setText(R.string.settings_title);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fl_settings_container, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Public and static, because the framework re-creates a restored fragment from its class name
     * through a public no-argument constructor.
     */
    @SuppressWarnings("deprecation")
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These default shared preferences are the same store that
            // AlarmHelper.getRingingTimeout reads.
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
