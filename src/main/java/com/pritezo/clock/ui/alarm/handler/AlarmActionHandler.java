package com.pritezo.clock.ui.alarm.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.pritezo.clock.R;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.data.AlarmDatabase;
import com.pritezo.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.pritezo.clock.ui.alarm.ringtone.playback.RingtonePlaybackService;
import com.pritezo.clock.util.DurationFormatter;
import com.pritezo.clock.util.PendingIntentFactory;

/**
 * Stores alarms and keeps their system alarms in step. A ring starts AlarmAlarmActivity with the
 * alarm marshalled under RingtonePlaybackService.EXTRA_RINGING_OBJECT. Every change posts event 0
 * so the lists reload; messages go to the snackbar anchor when there is one, else out as event 1.
 */
public class AlarmActionHandler {
    private final Context context;
    private final View snackbarAnchor;
    private final AlarmDatabase store;
    private final AlarmManager alarmManager;

    public AlarmActionHandler(Context context, View snackbarAnchor) {
        this(context, snackbarAnchor, new AlarmDatabase(context));
    }

    /**
     * Writes through the given database, so a caller that holds one opens no second connection.
     */
    public AlarmActionHandler(Context context, View snackbarAnchor, AlarmDatabase store) {
        this.context = context;
        this.snackbarAnchor = snackbarAnchor;
        this.store = store;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Stores the alarm as it is and sets its next ring with the system: at snoozedUntil while that
     * is ahead, otherwise at hour:minute (a past snooze is dropped).
     */
    public void scheduleAlarm(Alarm alarm, boolean showSnackbar) {
        long now = System.currentTimeMillis();
        if (alarm.getSnoozedUntil() <= now) {
            alarm.reschedule();
        }
        long ringTime = alarm.getSnoozedUntil() != 0L ? alarm.getSnoozedUntil() : alarm.ringTimeAfter(now);
        // A new alarm gets its id here, which the ring intent's request code needs.
        store.write(alarm);
        PendingIntent showIntent = PendingIntentFactory.createMainPendingIntent(context, 0, "", 4097);
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(ringTime, showIntent), createRingIntent(alarm));
        EventBusHelper.postCode(0);
        if (showSnackbar) {
            showMessage(context.getString(R.string.alarm_set_for,
                    DurationFormatter.formatDuration(context, ringTime - now, false)));
        }
    }

    /**
     * Takes the alarm's ring back from the system; the stored row stays as it is.
     */
    public void unscheduleAlarm(Alarm alarm) {
        alarmManager.cancel(createRingIntent(alarm));
    }

    /**
     * Stores the alarm. With reschedule, an enabled alarm is scheduled (see scheduleAlarm) and a
     * disabled one unscheduled.
     */
    public void updateAlarm(Alarm alarm, boolean reschedule, boolean showSnackbar) {
        if (reschedule && alarm.isEnabled()) {
            scheduleAlarm(alarm, showSnackbar);
            return;
        }
        store.write(alarm);
        if (reschedule) {
            unscheduleAlarm(alarm);
        }
        EventBusHelper.postCode(0);
    }

    /**
     * Dismisses or switches off the alarm: its ring and any snooze are dropped. A repeating alarm
     * with rescheduleIfRepeating is scheduled for its next day; otherwise it is switched off.
     */
    public void cancelAlarm(Alarm alarm, boolean showSnackbar, boolean rescheduleIfRepeating) {
        unscheduleAlarm(alarm);
        alarm.reschedule();
        if (rescheduleIfRepeating && alarm.isRepeating()) {
            scheduleAlarm(alarm, showSnackbar);
            return;
        }
        alarm.setEnabled(false);
        store.write(alarm);
        EventBusHelper.postCode(0);
        if (showSnackbar) {
            showMessage(context.getString(R.string.alarm_turned_off));
        }
    }

    /**
     * Rings the alarm again after its snooze length in minutes.
     */
    public void snoozeAlarm(Alarm alarm) {
        alarm.setSnoozedUntil(System.currentTimeMillis() + alarm.getSnoozeLength() * DateUtils.MINUTE_IN_MILLIS);
        scheduleAlarm(alarm, false);
    }

    /**
     * The alarm is ringing now: a snooze it rang for is used up.
     */
    public void onAlarmRinging(Alarm alarm) {
        alarm.reschedule();
        store.write(alarm);
        EventBusHelper.postCode(0);
    }

    /**
     * One PendingIntent per alarm (request code = id); the extras are replaced on each schedule.
     * The alarm travels as bytes, since the system cannot read the app's Parcelable classes.
     */
    private PendingIntent createRingIntent(Alarm alarm) {
        Intent intent = new Intent(context, AlarmAlarmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RingtonePlaybackService.EXTRA_RINGING_OBJECT, RingtonePlaybackService.marshall(alarm));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, alarm.getIntId(), intent, flags);
    }

    private void showMessage(String message) {
        if (snackbarAnchor != null) {
            Snackbar.make(snackbarAnchor, message, Snackbar.LENGTH_LONG).show();
        } else {
            EventBusHelper.postCodeWithData(1, message);
        }
    }
}
