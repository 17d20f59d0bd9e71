/*
 * Builds an ongoing notification with a custom layout of four tabs (alarm, clock, timer,
 * stopwatch), each of which opens the main screen on its page. A single shared instance holds the
 * latest RemoteViews, Notification and status. buildNotification replaces the RemoteViews on every
 * call, and updateNotification then highlights the tab for the given status; for statuses above 1
 * it also fills in the time row with its start/stop and reset buttons. refreshNotification replays
 * the last stored status. Callers must post the returned Notification themselves, since nothing
 * here calls notify on the manager.
 */
package com.pritezo.clock.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pritezo.clock.R;

public class ForegroundNotification {
    /**
     * Holds the most recent notification from buildNotification; updateNotification returns that
     * same object through a local variable.
     */
    private Notification notification;
    /**
     * Holds the last status passed to updateNotification. It is -1 until the first update, and
     * with -1 a refresh falls to the switch default, so no tab is highlighted.
     */
    private int currentState = -1;
    /**
     * Replaced by each buildNotification call; updateNotification writes into it, so every write
     * must follow a successful build.
     */
    private RemoteViews remoteViews;

    private static ForegroundNotification instance;

    /**
     * Lazily creates the single instance with a double-checked lock on the class.
     */
    public static ForegroundNotification getInstance() {
        if (instance == null) {
            synchronized (ForegroundNotification.class) {
                if (instance == null) {
                    instance = new ForegroundNotification();
                }
            }
        }
        return instance;
    }

    /**
     * A minimal variant with the same channel, small icon and ongoing flag, but no custom layout,
     * title or text; it returns null for a null context.
     */
    public Notification createForegroundNotification(Context context) {
        if (context == null) {
            return null;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and createNotificationChannel with an existing id
        // does not add a second channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Cuckoo_Clock_foreground", "Cuckoo_Clock", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Cuckoo_Clock_foreground");
        builder.setSmallIcon(R.mipmap.icon_notification_alarm_clock);
        builder.setOngoing(true);
        return builder.build();
    }

    /**
     * Switches the highlighted tab without time text. For a status above 1 this shows an empty
     * time, the pause status label and the resume icon, because isStart is false.
     */
    public Notification updateNotificationStatus(Context context, int status) {
        return updateNotification(context, status, "", false, false, false);
    }

    /**
     * Rebuilds the notification first, so the highlight and buttons are reapplied onto fresh
     * views. With a null context it returns null, and currentState keeps its old value.
     */
    public Notification updateNotification(Context context, int status, String time, boolean isReset, boolean isStart, boolean forceUpdate) {
        Notification notification = buildNotification(context);
        if (notification != null) {
            // Statuses 2 and 3 (timer and stopwatch, per the switch below) get the running
            // controls. The resume button sends the stop action while running and the start action
            // otherwise, and distinct request codes keep its PendingIntent from replacing the
            // reset one.
            if (status > 1) {
                remoteViews.setOnClickPendingIntent(R.id.iv_resume,
                        PendingIntentFactory.createMainPendingIntent(context, status, isStart ? "action_call_on_stop" : "action_call_on_start", 4101));
                remoteViews.setOnClickPendingIntent(R.id.iv_reset,
                        PendingIntentFactory.createMainPendingIntent(context, status, "action_call_on_reset", 4102));

                remoteViews.setTextViewText(R.id.tv_time, time);
                // When running and not reset, the label uses notification_status_resume and the
                // button shows the pause icon; a reset or stopped state shows the pause label and
                // the resume icon.
                remoteViews.setTextViewText(R.id.tv_status, context.getResources().getString(!isReset && isStart ? R.string.notification_status_resume : R.string.notification_status_pause));
                remoteViews.setImageViewResource(R.id.iv_resume, !isReset && isStart ? R.mipmap.icon_notification_pause : R.mipmap.icon_notification_resume);
            }
            // The RemoteViews is fresh on every call (buildNotification), so the tab colours, icons
            // and the time row's visibility are set on every call, whether or not the status changed.
            {
                // Theme value 3 switches the selected tab's colour to fresh_fab_color and its icon
                // to the pink variant; other themes use the blue variant.
                boolean isFreshTheme = ThemeHelper.getCurrentTheme() == 3;
                // Each case colours exactly one tab as selected and the other three gray with
                // white icons. The divider and time row are shown only in the timer and stopwatch
                // cases, matching the status > 1 block above.
                switch (status) {
                    case 0:
                        remoteViews.setTextColor(R.id.tv_alarm, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) : context.getResources().getColor(R.color.notification_selected_tv_color));
                        remoteViews.setImageViewResource(R.id.iv_alarm, isFreshTheme ? R.mipmap.icon_notification_alarm_pink : R.mipmap.icon_notification_alarm_blue);
                        remoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                        remoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                        remoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                        remoteViews.setViewVisibility(R.id.line_view, View.GONE);
                        remoteViews.setViewVisibility(R.id.rl_time, View.GONE);
                        break;
                    case 1:
                        remoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                        remoteViews.setTextColor(R.id.tv_clock, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) : context.getResources().getColor(R.color.notification_selected_tv_color));
                        remoteViews.setImageViewResource(R.id.iv_clock, isFreshTheme ? R.mipmap.icon_notification_clock_pink : R.mipmap.icon_notification_clock_blue);
                        remoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                        remoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                        remoteViews.setViewVisibility(R.id.line_view, View.GONE);
                        remoteViews.setViewVisibility(R.id.rl_time, View.GONE);
                        break;
                    case 2:
                        remoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                        remoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                        remoteViews.setTextColor(R.id.tv_timer, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) : context.getResources().getColor(R.color.notification_selected_tv_color));
                        remoteViews.setImageViewResource(R.id.iv_timer, isFreshTheme ? R.mipmap.icon_notification_timer_pink : R.mipmap.icon_notification_timer_blue);
                        remoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                        remoteViews.setViewVisibility(R.id.line_view, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.rl_time, View.VISIBLE);
                        break;
                    case 3:
                        remoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                        remoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                        remoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                        remoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                        remoteViews.setTextColor(R.id.tv_stopwatch, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) : context.getResources().getColor(R.color.notification_selected_tv_color));
                        remoteViews.setImageViewResource(R.id.iv_stopwatch, isFreshTheme ? R.mipmap.icon_notification_stopwatch_pink : R.mipmap.icon_notification_stopwatch_blue);
                        remoteViews.setViewVisibility(R.id.line_view, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.rl_time, View.VISIBLE);
                        break;
                    // Unknown statuses, including the initial -1, keep the layout's default look
                    // but are still stored as currentState.
                    default:
                        break;
                }
            }
            currentState = status;
        }
        return notification;
    }

    /**
     * Creates fresh RemoteViews on each call and wires the four tabs to pages 0 to 3 with separate
     * request codes, so their extras stay separate under FLAG_UPDATE_CURRENT. The same views serve
     * both the collapsed and expanded forms, and the content text is the time at which the
     * notification was built.
     */
    public Notification buildNotification(Context context) {
        if (context == null) {
            return null;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String name = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Cuckoo_Clock_foreground", "Cuckoo_Clock", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        PendingIntent alarmIntent = PendingIntentFactory.createMainPendingIntent(context, 0, "", 4097);
        PendingIntent clockIntent = PendingIntentFactory.createMainPendingIntent(context, 1, "", 4098);
        PendingIntent timerIntent = PendingIntentFactory.createMainPendingIntent(context, 2, "", 4099);
        PendingIntent stopwatchIntent = PendingIntentFactory.createMainPendingIntent(context, 3, "", 4100);
        remoteViews.setOnClickPendingIntent(R.id.ll_alarm, alarmIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_clock, clockIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_timer, timerIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_stopwatch, stopwatchIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Cuckoo_Clock_foreground");
        builder.setSmallIcon(R.mipmap.icon_notification_alarm_clock);
        builder.setContentTitle(name);
        builder.setContentText(DateTextFormatter.formatTime(context, System.currentTimeMillis()));
        builder.setOngoing(true);
        builder.setCustomBigContentView(remoteViews);
        builder.setCustomContentView(remoteViews);
        notification = builder.build();
        return notification;
    }


    /**
     * Reapplies the last status with empty time and the start and reset defaults, so a running
     * timer's label and time are not kept.
     */
    public Notification refreshNotification(Context context) {
        return updateNotification(context, currentState, "", false, false, false);
    }

}
