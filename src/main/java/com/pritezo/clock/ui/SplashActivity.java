/*
 * Splash screen that first asks for storage read permission and, whether it is granted or not,
 * lays out the views and opens the next screen about 1500 ms after the splash started. On first
 * use, or when the stored version code differs from the running one, it opens the privacy policy
 * screen; otherwise it opens the main screen. Navigation runs through a Handler on the main
 * thread, and onDestroy drops the pending task so a closed splash opens nothing.
 */
package com.pritezo.clock.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.AppUtils;
import com.pritezo.clock.util.DensityUtil;
import com.pritezo.clock.util.StatusBarUtils;
import com.pritezo.clock.util.ScreenUtil;
import com.pritezo.clock.util.ThemeHelper;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.menu.PrivacyPolicyActivity;
import com.pritezo.clock.ui.permissions.PermissionResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class SplashActivity extends BaseActivity {

    RelativeLayout rootLayout;
    ImageView mIvIcLauncher;
    TextView mTvVersionName;

    /**
     * Set in startSplash before view setup, so the time spent in setupViews counts toward the 1500
     * ms.
     */
    private long startTime;

    private void scheduleNavigation() {
        long elapsedMillis = System.currentTimeMillis() - startTime;
        // Keeps the splash up for at least 1500 ms in all: if 400 ms have passed, the delay is
        // 1100 ms; at 1800 ms it is clamped to 0 and the task runs at once.
        long delayMillis = (1500 - elapsedMillis) > 0 ? (1500 - elapsedMillis) : 0;
        boolean isFirstUse = AppPrefs.isFirstUse();
        // Called before the branch, so the new version code is stored even on first use.
        boolean isVersionChanged = updateVersionIfChanged();
        if (isFirstUse || isVersionChanged) {
            handler.postDelayed(new PrivacyNavigationTask(this), delayMillis);
        } else {
            handler.postDelayed(new MainNavigationTask(this), delayMillis);
        }
    }

    private void startSplash() {
        startTime = System.currentTimeMillis();
        setupViews();
        scheduleNavigation();
    }

    private void setupViews() {
        StatusBarUtils.init(this, false);
        // Compared against ScreenUtil.getScreenHeight. The margins are dp values converted by
        // dpToPx.
        final int SCREEN_HEIGHT_THRESHOLD = 2250;
        final float MARGIN_TOP_LARGE_SCREEN = 170f;
        final float MARGIN_TOP_SMALL_SCREEN = 140f;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIcLauncher.getLayoutParams();
        // Screen height picks the top margin: for example 2340 > 2250 gives 170 dp, while 1920
        // gives 140 dp.
        layoutParams.topMargin = DensityUtil.dpToPx(this, ScreenUtil.getScreenHeight(this)
                > SCREEN_HEIGHT_THRESHOLD ? MARGIN_TOP_LARGE_SCREEN : MARGIN_TOP_SMALL_SCREEN);
        mIvIcLauncher.setLayoutParams(layoutParams);

        mTvVersionName.setText(getResources().getString(R.string.main_menu_version_name,
                AppUtils.getVersionName(ClockApplication.getInstance())));

        int background;
        // Theme 3 uses the fresh screen-saver image as background, and every other theme uses the
        // splash image.
        if (ThemeHelper.getCurrentTheme() == 3) {
            background = R.mipmap.icon_screen_saver_bg_fresh;
        } else {
            background = R.mipmap.img_splash_bg;
        }
        rootLayout.setBackgroundResource(background);
    }

    /**
     * Saves the current version code when it differs from the stored one and returns true. The
     * check-and-store happens in one call, so only the first launch after an update returns true.
     */
    private boolean updateVersionIfChanged() {
        int versionCode = AppUtils.getVersionCode();
        if (versionCode != AppPrefs.getVersionCode()) {
            AppPrefs.setVersionCode(versionCode);
            return true;
        }
        return false;
    }

    /**
     * Holds the activity weakly, so a pending delayed post does not by itself keep it reachable.
     */
    private class MainNavigationTask implements Runnable {
        WeakReference<Context> contextRef;

        MainNavigationTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            // Navigates and finishes only while the referenced activity is still reachable.
            if (contextRef != null && contextRef.get() != null) {
                MainActivity.start((Activity) contextRef.get());
                SplashActivity.this.finish();
            }
        }
    }

    private class PrivacyNavigationTask implements Runnable {
        WeakReference<Context> contextRef;

        PrivacyNavigationTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef != null && contextRef.get() != null) {
                PrivacyPolicyActivity.start((Activity) contextRef.get());
                SplashActivity.this.finish();
            }
        }
    }

    /**
     * Built while the activity is created on the main thread, so it posts to the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Both outcomes call startSplash, so a denied permission does not block navigation.
        checkAndRequestPermissions(this, false, new PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                startSplash();
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                startSplash();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during its delay opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
