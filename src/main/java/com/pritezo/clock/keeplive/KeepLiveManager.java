/*
 * Singleton that gathers the keep-alive steps: starting LakeKeepLiveService in the way the API
 * level allows, posting the foreground notification with id 1001, and registering the keep-alive
 * and screen-state receivers. It also schedules a persisted periodic job on LakeJobService. The
 * screen receiver opens ScreenSaverActivity when the screen turns off or on, if the screen saver
 * preference is on. The screen receiver is held in a field, so registerScreenReceiver must come
 * before unregisterScreenReceiver on the same context.
 */
package com.pritezo.clock.keeplive;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.pritezo.clock.util.ForegroundNotification;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.ui.screensaver.ScreenSaverActivity;

public class KeepLiveManager {

    private static KeepLiveManager instance;

    private KeepLiveManager() {
    }

    public static KeepLiveManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet, and the
        // second check stops two threads that both passed the first one from each building an
        // instance.
        if (instance == null) {
            synchronized (KeepLiveManager.class) {
                if (instance == null) {
                    instance = new KeepLiveManager();
                }
            }
        }
        return instance;
    }

    private void launchScreenSaver(Context context, String action) {

        // When the preference is off, screen events are ignored and no activity opens.
        if (AppPrefs.isScreenSaverEnabled()) {
            Intent intent = new Intent(context, ScreenSaverActivity.class);
            // A receiver context has no task of its own, so NEW_TASK is needed to start an
            // activity from it, and CLEAR_TOP reuses an existing ScreenSaverActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Passes the screen action that triggered the launch, either SCREEN_OFF or SCREEN_ON.
            intent.putExtra("common_extra_key_lock_screen_action", action);
            context.startActivity(intent);
        }
    }

    public void startForeground(Service service, Notification notification) {
        // A null notification is skipped, so the service stays in its current state.
        if (notification != null) {
            // Id 1001 is shared with LakeGrayInnerService and with the cancel in
            // LakeKeepLiveService.onDestroy, so they all refer to the same notification.
            service.startForeground(1001, notification);
        }
    }

    public void registerKeepLiveReceiver(Context context) {
        if (context == null) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pritezo.keeplive.KeepLiveReceiver");
        // Each call registers a new receiver object, so calling this twice on one context makes
        // the broadcast arrive twice.
        context.registerReceiver(new KeepLiveReceiver(), intentFilter);

    }

    public void startKeepLiveService(Context context, boolean forceForeground) {
        Intent intent = new Intent(context, LakeKeepLiveService.class);
        // From Android O on, a background start needs startForegroundService, and the service must
        // then call startForeground soon after; LakeKeepLiveService does this in onCreate and
        // onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private ScreenStateReceiver screenReceiver;

    //锁屏解锁后，开启 屏保页面
    public void registerScreenReceiver(Context context) {
        // Each call replaces the stored reference, so only the receiver from the latest call can
        // be unregistered later.
        screenReceiver = new ScreenStateReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, intentFilter);

    }


    /**
     * Job id used both for cancel and for schedule, so each call leaves exactly one keep-alive
     * job.
     */
    private static final int JOB_ID = 1002;

    public void scheduleKeepLiveJob(Context context) {
        // JobScheduler exists from API 21, so on older devices no job is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null)
                return;
            // Cancels only the job this method replaces; other jobs, such as the reminders', stay.
            scheduler.cancel(JOB_ID);

            ComponentName componentName = new ComponentName(context, LakeJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName);
            //android24以上周期为16分钟，否则为1分钟
            builder.setPeriodic(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 16 * 60 * 1000 : 60 * 1000);
            //每次都需要联网
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            //设备重启，任务依旧有效
            builder.setPersisted(true);
            scheduler.schedule(builder.build());
        }
    }


    /**
     * Started service that calls startForeground with id 1001 and at once calls
     * stopForeground(true), which removes that notification, and then stops itself. If no
     * notification is built, it does none of this.
     */
    public static class LakeGrayInnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Builds the notification with status 0.
            Notification notification = ForegroundNotification.getInstance().updateNotificationStatus(this, 0);
            if (notification != null) {
                startForeground(1001, notification);
                stopForeground(true);
                stopSelf();
            }
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Starts LakeKeepLiveService with forceForeground false.
     */
    public void keepAlive(Context context) {
        startKeepLiveService(context, false);
    }


    public void unregisterScreenReceiver(Context context) {
        // Does nothing when no screen receiver was registered through this manager.
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }

    /**
     * Inner (non-static) class, so it calls the manager's launchScreenSaver directly.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A missing or blank action is dropped before the switch.
            if (action == null || action.trim().length() == 0) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF: //锁屏
                    launchScreenSaver(context, action);
                    break;

                // Unlocking is received but opens nothing; only screen off and screen on launch
                // the screen saver.
                case Intent.ACTION_USER_PRESENT:
                    break;

                case Intent.ACTION_SCREEN_ON: //开屏
                    launchScreenSaver(context, action);
                    break;

                default:
                    break;
            }
        }
    }

}
