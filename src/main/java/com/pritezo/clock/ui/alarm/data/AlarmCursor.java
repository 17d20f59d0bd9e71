/*
 * Wraps a query cursor over the alarm table and turns its current row into an Alarm: the packed
 * repeat-day integer is unpacked into seven flags, and each column is looked up by name, so a
 * missing column throws.
 */
package com.pritezo.clock.ui.alarm.data;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor over the rows of {@link AlarmDatabase}; getAlarm reads the current row.
 */
public class AlarmCursor extends CursorWrapper {

    public AlarmCursor(Cursor cursor) {
        super(cursor);
    }

    public Alarm getAlarm() {
        int repeatBits = getInt(getColumnIndexOrThrow(AlarmDatabase.COLUMN_REPEAT_DAYS));
        boolean[] repeatDays = new boolean[7];
        for (int i = 0; i < repeatDays.length; i++) {
            // Bit i stands for day i; for example 34 = 0b0100010 sets days 1 and 5, Monday and
            // Friday.
            repeatDays[i] = (repeatBits & (1 << i)) != 0;
        }
        Alarm alarm = Alarm.newBuilder()
                .setHour(getInt(getColumnIndexOrThrow(AlarmDatabase.COLUMN_HOUR)))
                .setMinute(getInt(getColumnIndexOrThrow(AlarmDatabase.COLUMN_MINUTE)))
                .setEnabled(getInt(getColumnIndexOrThrow(AlarmDatabase.COLUMN_ENABLED)) != 0)
                .setVibrate(getInt(getColumnIndexOrThrow(AlarmDatabase.COLUMN_VIBRATE)) != 0)
                .setRingtoneUri(getString(getColumnIndexOrThrow(AlarmDatabase.COLUMN_RINGTONE)))
                .build();
        // Id, label, repeat days and snooze go through setters after build because the builder has
        // no setters for them; setId is package-private, so only this package can give an alarm
        // its row id.
        alarm.setId(getLong(getColumnIndexOrThrow(AlarmDatabase.COLUMN_ID)));
        alarm.setLabel(getString(getColumnIndexOrThrow(AlarmDatabase.COLUMN_LABEL)));
        alarm.setRepeatDays(repeatDays);
        alarm.setSnoozeLength(getInt(getColumnIndexOrThrow(AlarmDatabase.COLUMN_SNOOZE_LENGTH)));
        alarm.setSnoozedUntil(getLong(getColumnIndexOrThrow(AlarmDatabase.COLUMN_SNOOZED_UNTIL)));
        return alarm;
    }
}
