/*
 * Rings an alarm through RingtonePlaybackService by supplying the alarm-specific pieces that the
 * base class asks for: the vibrate flag, ringtone uri, timeout, the parcel creator for Alarm and
 * an ongoing notification. The notification has snooze and dismiss buttons whose action strings
 * come back through onStartCommand. There the shared AlarmActionHandler snoozes or cancels the
 * item from getRingingItem, and the service then stops itself and the ringing. onRingingFinished
 * cancels the alarm with the same arguments the dismiss action uses.
 */
package com.pritezo.clock.ui.alarm.ringtone.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.handler.AlarmActionHandler;
import com.pritezo.clock.ui.alarm.helper.AlarmHelper;
import com.pritezo.clock.util.DateTextFormatter;

public class AlarmRingtoneService extends RingtonePlaybackService<Alarm> {
    /**
     * Created in onCreate and used by both the notification actions and onRingingFinished.
     */
    private AlarmActionHandler alarmActionHandler;

    @Override
    protected boolean shouldVibrate() {
        return getRingingItem().isVibrateEnabled();
    }

    /**
     * 构建通知
     *
     * @return Notification
     */
    @Override
    protected Notification buildNotification() {
        // An empty label falls back to the generic alarm string, so the title is never blank.
        String labelText = getRingingItem().getLabel().isEmpty() ? getString(R.string.alarm) : getRingingItem().getLabel();
        //创建通知管理器
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        //创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//通道 id，通道名称，重要性
            NotificationChannel notificationChannel = new NotificationChannel("Cuckoo_Clock_Alarm",
                    "Cuckoo_Clock", NotificationManager.IMPORTANCE_DEFAULT);
            // The channel id here must equal the id passed to the builder below, or the
            // notification has no channel on Android 8 and later.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        //创建通知对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ClockApplication.getInstance(), "Cuckoo_Clock_Alarm");
        builder.setSmallIcon(R.mipmap.icon_notification_alarm_clock);
        builder.setContentTitle(labelText);
        // The text is the current time when the notification is built, not the alarm's scheduled
        // time.
        builder.setContentText(DateTextFormatter.formatTime(this, System.currentTimeMillis()));
        //如果 setOngoing 为 true，则设置通知为ongoing（持续进行）通知。
        builder.setOngoing(true);
        //小睡
        builder.addAction(R.drawable.ic_snooze_24dp, getString(R.string.snooze),
                createActionIntent("com.example.clock.ringtone.action.SNOOZE", getRingingItem().getIntId()));
        //解除
        builder.addAction(R.drawable.ic_dismiss_alarm_24dp, getString(R.string.dismiss),
                createActionIntent("com.example.clock.ringtone.action.DISMISS", getRingingItem().getIntId()));
        return builder.build();
    }

    @Override
    protected Parcelable.Creator<Alarm> getParcelableCreator() {
        return Alarm.CREATOR;
    }

    @Override
    protected Uri getRingtoneUri() {
        String ringtone = getRingingItem().getRingtoneUri();
        // A null or empty stored value gives a null Uri instead of parsing an empty string.
        return (ringtone == null || ringtone.isEmpty()) ? null : Uri.parse(ringtone);
    }

    @Override
    protected int getRingingTimeout() {
        return AlarmHelper.getRingingTimeout(this);
    }

    @Override
    protected void onRingingFinished() {
        // Uses the same cancelAlarm arguments as the dismiss action, so a finished ringing and a
        // dismissed one end the same way.
        alarmActionHandler.cancelAlarm(getRingingItem(), false, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // alarmActionHandler is created here so it exists before any action reaches onStartCommand.
        alarmActionHandler = new AlarmActionHandler(this, null);
    }

    /**
     * 来自通知的启动命令。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents that carry an action are treated as button presses; any other intent goes
        // straight to the base class.
        if (intent.getAction() != null) {
            if ("com.example.clock.ringtone.action.SNOOZE".equals(intent.getAction())) {
                alarmActionHandler.snoozeAlarm(getRingingItem());
            } else if ("com.example.clock.ringtone.action.DISMISS".equals(intent.getAction())) {
                alarmActionHandler.cancelAlarm(getRingingItem(), false, true);
            } else {
                // Any action other than snooze or dismiss throws, so a new button needs a branch
                // here.
                throw new UnsupportedOperationException();
            }
            // Runs after the handler call, so the alarm is snoozed or cancelled before the service
            // stops and the sound ends.
            stopSelf(startId);
            stopRinging();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
