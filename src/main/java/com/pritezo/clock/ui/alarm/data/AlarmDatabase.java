package com.pritezo.clock.ui.alarm.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.ui.alarm.handler.AlarmActionHandler;

/**
 * The alarm store: one SQLite table, created on first use. save and delete also keep the system
 * alarms in step and tell the screens (event 0 reloads the lists, event 2 offers the undo of a
 * delete); write only touches the row.
 */
public class AlarmDatabase extends SQLiteOpenHelper implements AlarmListener {
    private static final String DATABASE_NAME = "alarms.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_ALARMS = "alarms";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_HOUR = "hour";
    static final String COLUMN_MINUTE = "minute";
    static final String COLUMN_ENABLED = "enabled";
    static final String COLUMN_LABEL = "label";
    static final String COLUMN_RINGTONE = "ringtone";
    static final String COLUMN_VIBRATE = "vibrate";
    /**
     * Bit i set when repeat day i (0 Sunday ... 6 Saturday) is on.
     */
    static final String COLUMN_REPEAT_DAYS = "repeat_days";
    static final String COLUMN_SNOOZE_LENGTH = "snooze_length";
    static final String COLUMN_SNOOZED_UNTIL = "snoozed_until";

    private final Context context;

    public AlarmDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the id of a deleted alarm free, so undoing the delete can store the
        // alarm under its old id again.
        db.execSQL("CREATE TABLE " + TABLE_ALARMS + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_HOUR + " INTEGER NOT NULL, "
                + COLUMN_MINUTE + " INTEGER NOT NULL, "
                + COLUMN_ENABLED + " INTEGER NOT NULL, "
                + COLUMN_LABEL + " TEXT, "
                + COLUMN_RINGTONE + " TEXT, "
                + COLUMN_VIBRATE + " INTEGER NOT NULL, "
                + COLUMN_REPEAT_DAYS + " INTEGER NOT NULL, "
                + COLUMN_SNOOZE_LENGTH + " INTEGER NOT NULL, "
                + COLUMN_SNOOZED_UNTIL + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All alarms, ordered by time of day. The caller closes the cursor.
     */
    public AlarmCursor getAlarmCursor() {
        return new AlarmCursor(getReadableDatabase().query(TABLE_ALARMS, null, null, null, null, null,
                COLUMN_HOUR + ", " + COLUMN_MINUTE + ", " + COLUMN_ID));
    }

    /**
     * Stores the row only: inserts a new alarm (and gives it its id), updates a stored one, and
     * inserts again under its old id one whose row was deleted.
     */
    public void write(Alarm alarm) {
        SQLiteDatabase db = getWritableDatabase();
        int repeatBits = 0;
        boolean[] repeatDays = alarm.getRepeatDays();
        for (int i = 0; i < repeatDays.length; i++) {
            if (repeatDays[i]) {
                repeatBits |= 1 << i;
            }
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_HOUR, alarm.getHour());
        values.put(COLUMN_MINUTE, alarm.getMinute());
        values.put(COLUMN_ENABLED, alarm.isEnabled() ? 1 : 0);
        values.put(COLUMN_LABEL, alarm.getLabel());
        values.put(COLUMN_RINGTONE, alarm.getRingtoneUri());
        values.put(COLUMN_VIBRATE, alarm.isVibrateEnabled() ? 1 : 0);
        values.put(COLUMN_REPEAT_DAYS, repeatBits);
        values.put(COLUMN_SNOOZE_LENGTH, alarm.getSnoozeLength());
        values.put(COLUMN_SNOOZED_UNTIL, alarm.getSnoozedUntil());
        if (alarm.getId() != 0) {
            if (db.update(TABLE_ALARMS, values, COLUMN_ID + " = ?",
                    new String[]{String.valueOf(alarm.getId())}) > 0) {
                return;
            }
            values.put(COLUMN_ID, alarm.getId());
        }
        alarm.setId(db.insert(TABLE_ALARMS, null, values));
    }

    /**
     * Stores the alarm; an enabled one is scheduled (with the "alarm set for" message), a
     * disabled one cancelled; then the lists reload.
     */
    public void save(Alarm alarm) {
        new AlarmActionHandler(context, null, this).updateAlarm(alarm, true, true);
    }

    /**
     * Removes the alarm and its system alarm, reloads the lists (event 0) and offers the undo
     * (event 2 with the alarm as it was stored, not as a screen may have edited it unsaved).
     */
    public void delete(Alarm alarm) {
        String[] idArgs = {String.valueOf(alarm.getId())};
        AlarmCursor cursor = new AlarmCursor(getReadableDatabase().query(TABLE_ALARMS, null, COLUMN_ID + " = ?",
                idArgs, null, null, null));
        Alarm stored = cursor.moveToFirst() ? cursor.getAlarm() : alarm;
        cursor.close();
        getWritableDatabase().delete(TABLE_ALARMS, COLUMN_ID + " = ?", idArgs);
        new AlarmActionHandler(context, null, this).unscheduleAlarm(alarm);
        EventBusHelper.postCode(0);
        EventBusHelper.postCodeWithData(2, stored);
    }

    @Override
    public void onAlarmSet(Alarm alarm) {
        save(alarm);
    }
}
