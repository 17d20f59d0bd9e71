/*
 * Shows a full-screen clock screen saver that can appear over the lock screen. onInitData first
 * closes it when the main task has the alarm activity on top; otherwise it lays out the analog and
 * digital clocks, an icon strip and the system wallpaper, and registers a receiver for
 * system-dialog closing. Tapping either clock cross-fades to the other and logs an analytics
 * event; a swipe, the home key or the recent-apps key closes the screen, while the back key is
 * swallowed. Each new intent repeats the alarm check, then dismisses a keyguard without a secure
 * lock or, on a screen-on action, briefly wakes the screen.
 */
package com.pritezo.clock.ui.screensaver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.R;
import com.pritezo.clock.adapter.ScreenSaverIconRvAdapter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.util.BitmapUtils;
import com.pritezo.clock.util.DensityUtil;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.StatusBarUtils;
import com.pritezo.clock.util.ThemeHelper;
import com.pritezo.clock.util.ViewAnimations;
import com.pritezo.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.permissions.PermissionHelper;
import com.pritezo.clock.ui.widget.LakeClockView;
import com.pritezo.clock.ui.widget.ScreenSaverDigitalClock;
import com.pritezo.clock.ui.widget.SwipeLayout;
import com.pritezo.clock.ui.widget.WallpaperDrawable;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ScreenSaverActivity extends BaseActivity {

    /**
     * These view fields are filled by ScreenSaverActivity_ViewBinding and set back to null by its
     * unbind.
     */
    LakeClockView mLakeClockView;

    ScreenSaverDigitalClock mScreenSaverDigitalClock;

    RecyclerView mRvIcon;

    SwipeLayout mSwipeLayout;

    ImageView mIvWallpaper;

    RelativeLayout mRlContent;

    /**
     * 监听 home 键与最近任务键
     */
    private SystemDialogReceiver systemDialogReceiver;
    /**
     * Created anew on each acquireWakeLock call; each lock ends through its ten-second timeout, as
     * it is not released anywhere here.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Weak references only, so these fields do not keep the wallpaper bitmaps alive; onDestroy
     * clears them.
     */
    private WeakReference<Bitmap> wallpaperBitmap;
    private WeakReference<Bitmap> scaledWallpaper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_saver;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // 如果是在闹钟上面拉起的时候关闭
        if (finishIfAlarmOnTop()) return;

        setupContent();
    }

    @Override
    protected boolean showsActionBar() {
        return false;
    }

    @Override
    protected void configureWindow() {
        // Before Android O the window flag dismisses a keyguard without a secure lock; from O
        // onward onNewIntent asks KeyguardManager to dismiss it instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // setShowWhenLocked exists from API 27 (O_MR1); older versions use the equivalent window
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * 唤醒锁定屏幕
     */
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
        // keeps it lit a little longer once the lock ends.
        mWakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE,
                "sampleco:power_manager");

        mWakeLock.acquire(10 * 1000L); // 10 秒
    }

    /**
     * 关闭屏保
     */
    private void closeScreenSaver() {
        // finishAndRemoveTask also drops the task from the recents list and exists only from
        // Lollipop; older versions just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    private void setupContent() {
        setupLayout();

        //注册广播
        registerHomeReceiver();
    }

    private void setupLayout() {
        // Theme 3 gets its own background image; every other theme shares the default one.
        if (ThemeHelper.getCurrentTheme() == 3) {
            mRlContent.setBackgroundResource(R.mipmap.icon_screen_saver_bg_fresh);
        } else {
            mRlContent.setBackgroundResource(R.mipmap.icon_screen_saver_bg);
        }

        RelativeLayout.LayoutParams lcvParams = (RelativeLayout.LayoutParams) mLakeClockView.getLayoutParams();
        RelativeLayout.LayoutParams sdcParams = (RelativeLayout.LayoutParams) mScreenSaverDigitalClock.getLayoutParams();
        // From Lollipop the margins are the plain dp values; older versions subtract the status
        // bar height, e.g. if 66 dp gives 198 px and the bar is 72 px, the analog clock's margin
        // is 126 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lcvParams.topMargin = DensityUtil.dpToPx(this, 66);
            sdcParams.topMargin = DensityUtil.dpToPx(this, 116);
        } else {
            lcvParams.topMargin = DensityUtil.dpToPx(this, 66) - StatusBarUtils.getStatusBarHeight();
            sdcParams.topMargin = DensityUtil.dpToPx(this, 116) - StatusBarUtils.getStatusBarHeight();
        }
        // Setting the params back requests a new layout, so the changed margins take effect.
        mScreenSaverDigitalClock.setLayoutParams(sdcParams);
        mLakeClockView.setLayoutParams(lcvParams);

        mLakeClockView.setScreenSaverMode(true);
        mLakeClockView.setAutoStart(true);
        // Tapping the analog clock cross-fades between the two clocks and logs digital as the new
        // mode; the digital clock's listener below logs the reverse.
        mLakeClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.crossFade(mScreenSaverDigitalClock, mLakeClockView);
                Map<String, String> eventProperties = MapUtils.toMap(Pair.create("clock_mode", "digital"));
                MobclickAgent.onEvent(ScreenSaverActivity.this, "screen_saver_switch_clock_mode", eventProperties);
            }
        });

        mScreenSaverDigitalClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.crossFade(mLakeClockView, mScreenSaverDigitalClock);
                Map<String, String> eventProperties = MapUtils.toMap(Pair.create("clock_mode", "clock"));
                MobclickAgent.onEvent(ScreenSaverActivity.this, "screen_saver_switch_clock_mode", eventProperties);
            }
        });
        mScreenSaverDigitalClock.setAutoStart(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvIcon.setLayoutManager(layoutManager);
        ScreenSaverIconRvAdapter adapter = new ScreenSaverIconRvAdapter(R.layout.layout_screen_saver_icon_rv_item, ScreenSaverIconRvAdapter.itemKeys);
        mRvIcon.setAdapter(adapter);

        // Swiping the layout away is one way to leave; onKeyDown blocks the back key.
        mSwipeLayout.setSwipeBackListener(new SwipeLayout.SwipeBackListener() {
            @Override
            public void onFinish() {
                closeScreenSaver();
            }
        });

        // Runs after the views are configured; failures are caught inside and leave the themed
        // background in place.
        loadWallpaper();
    }

    /**
     * 注册接收广播
     */
    private void registerHomeReceiver() {
        systemDialogReceiver = new SystemDialogReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the home or recent-apps key is
        // pressed, naming the key in the reason extra.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, intentFilter);
    }

    /**
     * 闹钟界面位于主任务栈顶部时关闭屏保
     */
    private boolean finishIfAlarmOnTop() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Looks at up to three tasks; on newer Android versions this call only reports the
        // caller's own tasks, which covers both activities compared here.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(3);
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningTaskInfo task : list) {
                // Matches only a task rooted at MainActivity that currently shows
                // AlarmAlarmActivity; class names are compared ignoring case.
                if (task.baseActivity.getClassName()
                        .equalsIgnoreCase(MainActivity.class.getName()) && task.topActivity.getClassName()
                        .equalsIgnoreCase(AlarmAlarmActivity.class.getName())) {
                    closeScreenSaver();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载壁纸
     */
    private void loadWallpaper() {
        // The wallpaper is read only if the storage permission is already held; nothing is
        // requested here, so without it the themed background stays.
        if (PermissionHelper.isAllGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                if (wallpaperDrawable != null) {
                    // The locals hold the bitmaps while they are used; the fields keep weak references.
                    Bitmap bitmap = toBitmap(wallpaperDrawable);
                    wallpaperBitmap = new WeakReference<>(bitmap);
                    // The bitmap is passed to scaleBitmap with 600 and 800; a null result leaves
                    // the wallpaper view's background unchanged.
                    Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, 600, 800);
                    scaledWallpaper = new WeakReference<>(scaled);
                    if (scaled != null) {
                        WallpaperDrawable drawable = new WallpaperDrawable();
                        drawable.setBitmap(scaled);
                        mIvWallpaper.setBackground(drawable);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading or scaling is printed and swallowed, leaving the
                // screen without a wallpaper.
                e.printStackTrace();
            }
        }
    }

    /**
     * {@link Drawable} to {@link Bitmap}.
     */
    private Bitmap toBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only set once setupContent runs, so it is null when the activity closed
        // early because the alarm was on top.
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }

        if (wallpaperBitmap != null) {
            wallpaperBitmap.clear();
        }

        if (scaledWallpaper != null) {
            scaledWallpaper.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen saver can only be left by swipe,
        // home or recent apps.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 如果是在闹钟上面拉起的时候关闭
        if (finishIfAlarmOnTop()) return;

        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        setIntent(intent);

        // 取出屏幕状态
        String screenStatusAction = "";
        if (intent != null) {
            // Null when the extra is missing; equalsIgnoreCase below then returns false and no
            // wake lock is taken.
            screenStatusAction = intent.getStringExtra("common_extra_key_lock_screen_action");
        }

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Without a secure lock the keyguard is dismissed, by request from O onward; with a secure
        // lock the screen is only woken, and only for a screen-on action.
        if (!keyguardManager.isKeyguardSecure()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(screenStatusAction)) {
                acquireWakeLock();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获得焦点时以沉浸模式隐藏导航栏
        if (hasFocus) {
            // Reapplied on each focus gain because the system clears these flags when the user
            // reveals the bars, e.g. by swiping from the screen edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Inner, non-static class, so onReceive can call closeScreenSaver on the enclosing activity.
     */
    class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason extra are ignored; only the home and recent-apps
                // reasons close the screen.
                if (reason != null) {
                    // 监听点击home键和最近任务按键事件
                    if (reason.equals("homekey") || reason.equals("recentapps")) {
                        closeScreenSaver();
                    }
                }
            }
        }
    }
}
