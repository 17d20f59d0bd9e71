/*
 * Walks every stored alarm through a database cursor and passes each enabled one to the alarm
 * action handler for scheduling. Disabled alarms are left untouched.
 */
package com.pritezo.clock.util;

import android.content.Context;

import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.data.AlarmCursor;
import com.pritezo.clock.ui.alarm.data.AlarmDatabase;
import com.pritezo.clock.ui.alarm.handler.AlarmActionHandler;

/**
 * This class provides the ability to reschedule all enabled alarms through
 * a static helper method, {@link #rescheduleEnabledAlarms(Context)}.
 */
public class AlarmRescheduler {

    public static void rescheduleEnabledAlarms(Context context) {
        AlarmActionHandler alarmActionHandler = new AlarmActionHandler(context, null);
        AlarmDatabase db = new AlarmDatabase(context);
        AlarmCursor alarmCursor = db.getAlarmCursor();
        // The cursor starts before the first row, so this loop visits each row once and does
        // nothing on an empty table.
        while (alarmCursor.moveToNext()) {
            Alarm alarm = alarmCursor.getAlarm();
            if (alarm.isEnabled()) {
                alarmActionHandler.scheduleAlarm(alarm, false);
            }
        }
        alarmCursor.close();
    }
}
