/*
 * Foreground service that drives the widgets' clock. Once created, a single-thread scheduler runs
 * RefreshTask every second, and each run sends the update-all broadcast that the widget providers
 * turn into redraws. It returns START_STICKY so the system restarts it after a kill, and onDestroy
 * shuts the scheduler down.
 */
package com.pritezo.clock.ui.appwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pritezo.clock.util.ForegroundNotification;

import java.lang.ref.SoftReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ClockWidgetService extends Service {

    /**
     * Built in the field initializer, so it holds this service through a SoftReference from
     * construction.
     */
    private RefreshTask refreshTask = new RefreshTask(this);
    private ScheduledExecutorService executor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // WidgetUpdater starts this service with startForegroundService on Android 8 and later,
        // which requires the service to call startForeground soon after it starts. Both onCreate
        // and onStartCommand call it with the same id 1001.
        startForeground(1001, ForegroundNotification.getInstance().refreshNotification(this));
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(1);
        }
        // Starts one second after creation and then runs once per second. Each run only sends a
        // broadcast.
        executor.scheduleAtFixedRate(refreshTask, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdown stops further runs, and nulling the field makes a later onCreate build a
            // new scheduler.
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1001, ForegroundNotification.getInstance().refreshNotification(this));
        return Service.START_STICKY;
    }

    private class RefreshTask implements Runnable {

        private SoftReference<Context> contextRef;

        public RefreshTask(Context context) {
            this.contextRef = new SoftReference<>(context);
        }

        @Override
        public void run() {
            // Skips the broadcast once the soft reference has been cleared.
            if (contextRef != null && contextRef.get() != null) {
                WidgetUpdater.getInstance().sendUpdateBroadcast();
            }
        }
    }
}
