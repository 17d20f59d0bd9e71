/*
 * Foreground service at the center of keep-alive. onCreate posts the foreground notification,
 * subscribes to the event bus, registers the screen receiver, schedules the job, re-registers
 * enabled alarms, sets up the sync account and, when widgets exist, starts the widget service.
 * Event type 5 rebuilds the notification on a worker thread, and type 9 stops the service.
 * onDestroy undoes the registrations, removes notification 1001 and starts the service again
 * unless a stop was asked for, which is what stopRequested tracks.
 */
package com.pritezo.clock.keeplive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMarker;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.util.AlarmRescheduler;
import com.pritezo.clock.util.ForegroundNotification;
import com.pritezo.clock.ui.appwidget.WidgetUpdater;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LakeKeepLiveService extends Service implements EventMarker {

    /**
     * Set only before stopSelf, from the event handler or the worker thread, and read in onDestroy
     * to skip the restart.
     */
    private boolean stopRequested;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground comes first, so a start made through startForegroundService on Android
        // O+ gets its required notification before the other setup runs.
        KeepLiveManager.getInstance().startForeground(this, ForegroundNotification.getInstance().createForegroundNotification(this));

        // Registration lets the @Subscribe handler onNotify receive EventMessage posts.
        EventBusHelper.registerIfNeeded(this);

        KeepLiveManager.getInstance().registerScreenReceiver(this);

        // Cancels and re-creates the periodic job, so each service creation resets the job's
        // period.
        KeepLiveManager.getInstance().scheduleKeepLiveJob(this);

        //重新注册闹钟
        AlarmRescheduler.rescheduleEnabledAlarms(this);

        // The account must exist before periodic sync is turned on for it, so the order of these
        // two calls matters.
        SyncAccountHelper.createAccount(this);
        SyncAccountHelper.enablePeriodicSync();
        // The widget service is started only when at least one widget is placed.
        if (WidgetUpdater.getInstance().hasWidgets()) {
            WidgetUpdater.getInstance().startWidgetService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);

        // The screen receiver was registered with this service as context in onCreate, so it is
        // unregistered with the same context.
        KeepLiveManager.getInstance().unregisterScreenReceiver(this);

        // Removes the notification with id 1001 posted through startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(1001);
            }
        }

        // A new instance is started on every destroy except one that stopSelf asked for (message
        // type 9, or no application instance).
        if (!stopRequested) {
            KeepLiveManager.getInstance().startKeepLiveService(this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(final EventMessage message) {
        // Only types 5 and 9 are handled; every other type is ignored.
        switch (message.getType()) {
            case 5: // 更新常驻通知
                // Each type-5 message makes a new three-thread pool and runs one task on it, so
                // the notification is built off the main thread.
                ExecutorService executorService = Executors.newFixedThreadPool(3);
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // With no application instance, the service stops instead of updating and
                        // sets stopRequested so onDestroy does not restart it.
                        if (ClockApplication.getInstance() == null) {
                            stopRequested = true;
                            stopSelf();
                            return;
                        }
                        // Type-5 messages are expected to carry a NotificationBean; other data
                        // fails this cast on the worker thread.
                        NotificationBean notificationBean = (NotificationBean) message.getData();
                        Notification notification = ForegroundNotification.getInstance().updateNotification(
                                LakeKeepLiveService.this,
                                notificationBean.getStatus(),
                                notificationBean.getTime(),
                                notificationBean.isReset(),
                                notificationBean.isStart(),
                                notificationBean.isForceUpdate()
                        );
                        // When the update returns null, the notification currently shown is left
                        // as it is.
                        if (notification != null) {
                            KeepLiveManager.getInstance().startForeground(LakeKeepLiveService.this, notification);
                        }
                    }
                });
                // shutdown lets the submitted task finish and then ends the pool's threads; it
                // takes no new tasks.
                executorService.shutdown();

                break;
            case 9: // 停止服务
                // Setting the flag before stopSelf is what keeps onDestroy from starting the
                // service again.
                stopRequested = true;
                stopSelf();
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command posts a freshly built notification, which meets the startForeground
        // rule for every startForegroundService call, not only the first.
        KeepLiveManager.getInstance().startForeground(this, ForegroundNotification.getInstance().buildNotification(this));
        if (WidgetUpdater.getInstance().hasWidgets()) {
            WidgetUpdater.getInstance().startWidgetService();
        }
        // Sticky, so after the process is killed the system recreates the service and calls this
        // again with a null intent.
        return Service.START_STICKY;
    }
}
