/*
 * Robolectric checks of Alarm's next-ring-time rule and of its persistence: a Parcel round trip,
 * then writes, updates, deletes and re-writes through AlarmDatabase, compared field by field
 * through the fields string. The database is read back through AlarmScreensTest.stored, which
 * lists rows in cursor order.
 */
package com.pritezo.clock.alarm;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Parcel;

import com.pritezo.clock.ui.alarm.data.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

/** The rules the alarm jobs rest on: next ring time, Parcel and database round trips. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** 2025-01-15 is a Wednesday. */
    private static long jan(int day, int hour, int minute) {
        // Clearing first zeroes seconds and milliseconds, so the results are exact minute
        // boundaries.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, Calendar.JANUARY, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static Alarm alarm(int hour, int minute, int... days) {
        Alarm alarm = Alarm.newBuilder().setHour(hour).setMinute(minute).build();
        // Repeat days are indexed from 0, so Calendar's day constants (Sunday 1 to Saturday 7)
        // shift down by one; Calendar.MONDAY, which is 2, sets index 1.
        for (int day : days) alarm.getRepeatDays()[day - 1] = true;
        return alarm;
    }

    /**
     * Joins every compared field into one string, so a mismatch shows all the fields at once.
     */
    static String fields(Alarm a) {
        return a.getId() + " " + a.getHour() + ":" + a.getMinute() + " " + a.isEnabled() + " " + a.getLabel() + " "
                + a.getRingtoneUri() + " " + a.isVibrateEnabled() + " " + Arrays.toString(a.getRepeatDays()) + " "
                + a.getSnoozeLength() + " " + a.getSnoozedUntil();
    }

    @Test
    public void nextRingTimeCrossesMidnightAndFollowsRepeatDays() {
        assertEquals(jan(16, 0, 10), alarm(0, 10).ringTimeAfter(jan(15, 23, 50)));
        assertEquals(jan(15, 23, 55), alarm(23, 55).ringTimeAfter(jan(15, 23, 50)));
        assertEquals("due right now: tomorrow", jan(16, 23, 50), alarm(23, 50).ringTimeAfter(jan(15, 23, 50)));
        // For Monday and Wednesday at 10:00 on Wednesday, 09:00 has passed, so the next ring is
        // Monday the 20th, while 11:00 still fits today.
        assertEquals(jan(20, 9, 0), alarm(9, 0, Calendar.MONDAY, Calendar.WEDNESDAY).ringTimeAfter(jan(15, 10, 0)));
        assertEquals(jan(15, 11, 0), alarm(11, 0, Calendar.MONDAY, Calendar.WEDNESDAY).ringTimeAfter(jan(15, 10, 0)));
        assertEquals("Saturday night to Sunday", jan(19, 7, 0), alarm(7, 0, Calendar.SUNDAY).ringTimeAfter(jan(18, 23, 0)));
        // Measured from the real clock, so it can only be bounded: positive and at most one day.
        long left = alarm(0, 0).getTimeUntilNextAlarm();
        assertTrue("a duration from now", left > 0 && left <= 86400000L);
    }

    @Test
    public void parcelAndDatabaseRoundTripsKeepEveryField_aDeletedAlarmComesBackUnderItsId() {
        AlarmDatabase db = new AlarmDatabase(app);
        Alarm alarm = Alarm.newBuilder().setHour(21).setMinute(5).setEnabled(true).setVibrate(true)
                .setRingtoneUri("content://media/internal/audio/media/7").build();
        alarm.setLabel("Gym");
        alarm.setRepeatDays(new boolean[]{true, false, false, true, false, false, true});
        alarm.setSnoozeLength(15);
        alarm.setSnoozedUntil(1234567L);
        Alarm early = Alarm.newBuilder().setHour(5).setRingtoneUri("").build();
        db.write(alarm);
        db.write(early);
        // Ids are assigned on write: positive and distinct for each alarm.
        assertTrue(alarm.getId() > 0 && early.getId() != alarm.getId());

        Parcel parcel = Parcel.obtain();
        alarm.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(fields(alarm), fields(Alarm.CREATOR.createFromParcel(parcel)));
        parcel.recycle();

        // The 05:00 alarm, written second, comes back at index 0, so the cursor does not list rows
        // in write order.
        assertEquals(fields(early), fields(AlarmScreensTest.stored().get(0)));
        assertEquals(fields(alarm), fields(AlarmScreensTest.stored().get(1)));
        alarm.setEnabled(false);
        db.write(alarm);
        assertEquals(fields(alarm), fields(AlarmScreensTest.stored().get(1)));

        db.delete(alarm);
        assertEquals(1, AlarmScreensTest.stored().size());
        // Writing a deleted alarm again re-inserts it under the id it kept.
        db.write(alarm);
        assertEquals(fields(alarm), fields(AlarmScreensTest.stored().get(1)));
    }
}
