/*
 * Shows the ringing screen for an alarm by supplying labels, layout, header and playback service
 * to the generic RingtoneAlarmActivity, and turns its button presses into snooze or cancel calls
 * on an AlarmActionHandler. When ringing times out, or when another alarm arrives through a new
 * intent, it posts a missed-alarm notification keyed by a fixed tag and that alarm's int id.
 * finish() cancels the notification under the same tag and the ringing alarm's id. The handler and
 * notification manager are both set in onCreate, and the button, new-intent, auto-silence and
 * finish paths rely on them.
 */
package com.pritezo.clock.ui.alarm.ringtone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;

import com.pritezo.clock.R;
import com.pritezo.clock.util.DateTextFormatter;
import com.pritezo.clock.ui.alarm.handler.AlarmActionHandler;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.ringtone.playback.AlarmRingtoneService;
import com.pritezo.clock.ui.alarm.ringtone.playback.RingtonePlaybackService;
import com.umeng.analytics.MobclickAgent;

/**
 * The alarm alert activity that posts a missed-alarm notification.
 */
public class AlarmAlarmActivity extends RingtoneAlarmActivity<Alarm> {
    /**
     * Created in onCreate and told there that the alarm is ringing; the snooze, dismiss and
     * new-intent paths all send their actions through it.
     */
    private AlarmActionHandler alarmActionHandler;
    // Notification manager to access Cuckoo Clock notifications
    private NotificationManager notificationManager;

    @Override
    protected int getSnoozeLabelRes() {
        return R.string.snooze;
    }

    @Override
    protected Parcelable.Creator<Alarm> getAlarmCreator() {
        return Alarm.CREATOR;
    }

    @Override
    protected int getDismissLabelRes() {
        return R.string.dismiss;
    }

    @Override
    protected int getAutoSilencedTextRes() {
        return R.string.alarm_auto_silenced_text;
    }

    @Override
    protected int getExtraLayoutRes() {
        // Returns 0, which is never a valid Android resource id.
        return 0;
    }

    @Override
    protected Class<? extends RingtonePlaybackService> getPlaybackServiceClass() {
        return AlarmRingtoneService.class;
    }

    @Override
    protected void onAutoSilenced() {
        super.onAutoSilenced();
        // Runs after the base handling, then records the timed-out alarm as missed.
        showMissedAlarmNotification(getRingingObject());
    }

    @Override
    protected void inflateHeader(ViewGroup container) {
        getLayoutInflater().inflate(R.layout.content_header_alarm_activity, container, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same tag and int id as showMissedAlarmNotification, so a missed notice posted
        // for the ringing alarm is removed once the screen closes; notices posted for other alarms
        // keep their own ids.
        notificationManager.cancel("AlarmAlarmActivity", getRingingObject().getIntId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmActionHandler = new AlarmActionHandler(this, null);
        alarmActionHandler.onAlarmRinging(getRingingObject());
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    }

    private void showMissedAlarmNotification(Alarm alarm) {
        NotificationManager channelManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android 8 and later a notification only shows if its channel exists, so the channel
        // named in the builder below is created first; creating one that already exists does not
        // make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Cuckoo_Clock_Alarm",
                    "Cuckoo_Clock",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channelManager.createNotificationChannel(channel);
        }
        String timeText = DateTextFormatter.getTimeText(this, alarm.getHour(), alarm.getMinute());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Cuckoo_Clock_Alarm");
        builder.setContentTitle(getString(R.string.missed_alarm));
        builder.setContentText(timeText);
        builder.setSmallIcon(R.mipmap.icon_notification_alarm_clock);
        Notification notification = builder.build();
        // The tag plus the alarm's int id form the notification's key, so a second miss of the
        // same alarm replaces the first rather than stacking.
        notificationManager.notify("AlarmAlarmActivity", alarm.getIntId(),
                notification);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another alarm came due while this one rings: it is missed, noticed under its own id and
        // dismissed as a timed-out alarm is.
        Alarm alarm = RingtonePlaybackService.unmarshall(
                intent.getByteArrayExtra(RingtonePlaybackService.EXTRA_RINGING_OBJECT), getAlarmCreator());
        showMissedAlarmNotification(alarm);
        // Cancelled with the same arguments the dismiss button uses.
        alarmActionHandler.cancelAlarm(alarm, false, true);
    }

    @Override
    protected CharSequence getHeaderTitle() {
        return getRingingObject().getLabel();
    }


    @Override
    protected void onLeftButtonClick() {
        // The analytics event is logged before branching, so it counts presses whether they snooze
        // or cancel.
        MobclickAgent.onEvent(this, "alarm_page_snooze_alarm");
        Alarm alarm = getRingingObject();
        // A snooze length of zero means this alarm cannot snooze, so the left button cancels it the
        // same way dismiss does.
        if (alarm.getSnoozeLength() == 0) {
            alarmActionHandler.cancelAlarm(getRingingObject(), false, true);
        } else {
            alarmActionHandler.snoozeAlarm(alarm);
        }
        stopAndFinish();
    }

    @Override
    protected void onRightButtonClick() {
        MobclickAgent.onEvent(this, "alarm_page_close_alarm");
        alarmActionHandler.cancelAlarm(getRingingObject(), false, true);
        stopAndFinish();
    }
}
