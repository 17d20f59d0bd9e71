package com.pritezo.clock.ui.alarm.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One alarm as stored in {@link AlarmDatabase}. The ringtone is a string: a content uri, a raw
 * resource id written in decimal (the built-in cuckoo sounds), or "" for silent. Repeat days are
 * indexed by Calendar.DAY_OF_WEEK - 1, so index 0 is Sunday and 6 is Saturday; all false means
 * a one-time alarm.
 */
public class Alarm implements Parcelable {
    /**
     * Snooze length in minutes of a new alarm.
     */
    private static final int DEFAULT_SNOOZE_LENGTH = 10;

    /**
     * The database row id; 0 until the alarm is first stored.
     */
    private long id;
    private int hour;
    private int minute;
    private boolean enabled;
    private String label = "";
    private String ringtoneUri = "";
    private boolean vibrate;
    private boolean[] repeatDays = new boolean[7];
    private int snoozeLength = DEFAULT_SNOOZE_LENGTH;
    /**
     * Wall-clock time in ms at which a snoozed alarm rings again; 0 when not snoozed.
     */
    private long snoozedUntil;

    public Alarm() {
    }

    protected Alarm(Parcel in) {
        id = in.readLong();
        hour = in.readInt();
        minute = in.readInt();
        enabled = in.readByte() != 0;
        label = in.readString();
        ringtoneUri = in.readString();
        vibrate = in.readByte() != 0;
        repeatDays = in.createBooleanArray();
        snoozeLength = in.readInt();
        snoozedUntil = in.readLong();
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(label);
        dest.writeString(ringtoneUri);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeBooleanArray(repeatDays);
        dest.writeInt(snoozeLength);
        dest.writeLong(snoozedUntil);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Builder newBuilder() {
        return new Builder(new Alarm());
    }

    /**
     * A builder starting from a copy of this alarm, id included.
     */
    public Builder toBuilder() {
        Alarm copy = new Alarm();
        copy.copyFrom(this);
        return new Builder(copy);
    }

    /**
     * Takes over every field of other. The repeat-day array is shared, not copied, so a list that
     * edits the array of one keeps editing the array of the other.
     */
    public void copyFrom(Alarm other) {
        id = other.id;
        hour = other.hour;
        minute = other.minute;
        enabled = other.enabled;
        label = other.label;
        ringtoneUri = other.ringtoneUri;
        vibrate = other.vibrate;
        repeatDays = other.repeatDays;
        snoozeLength = other.snoozeLength;
        snoozedUntil = other.snoozedUntil;
    }

    /**
     * Drops any snooze, so the next ring follows hour and minute (and the repeat days) again.
     */
    public void reschedule() {
        snoozedUntil = 0L;
    }

    public boolean isRepeating() {
        for (boolean day : repeatDays) {
            if (day) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wall-clock time in ms of the first ring at hour:minute after now: today if still ahead,
     * otherwise a later day; a repeating alarm moves on to the next of its repeat days. The
     * snooze is not considered.
     */
    public long ringTimeAfter(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (isRepeating()) {
            while (!repeatDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return calendar.getTimeInMillis();
    }

    /**
     * The time left until the next ring at hour:minute, in ms: the alarm list's banner and the
     * detail screen pass it straight to DurationFormatter.formatDuration, as the banner does with
     * "snoozedUntil - now".
     */
    public long getTimeUntilNextAlarm() {
        long now = System.currentTimeMillis();
        return ringTimeAfter(now) - now;
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    /**
     * The row id as an int, for notification ids and PendingIntent request codes.
     */
    public int getIntId() {
        return (int) id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public boolean isVibrateEnabled() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean[] getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(boolean[] repeatDays) {
        this.repeatDays = repeatDays;
    }

    /**
     * Minutes a snooze lasts; 0 means the alarm cannot be snoozed.
     */
    public int getSnoozeLength() {
        return snoozeLength;
    }

    public void setSnoozeLength(int snoozeLength) {
        this.snoozeLength = snoozeLength;
    }

    public long getSnoozedUntil() {
        return snoozedUntil;
    }

    public void setSnoozedUntil(long snoozedUntil) {
        this.snoozedUntil = snoozedUntil;
    }

    public static class Builder {
        private final Alarm alarm;

        private Builder(Alarm alarm) {
            this.alarm = alarm;
        }

        public Builder setHour(int hour) {
            alarm.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            alarm.minute = minute;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            alarm.enabled = enabled;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            alarm.vibrate = vibrate;
            return this;
        }

        public Builder setRingtoneUri(String ringtoneUri) {
            alarm.ringtoneUri = ringtoneUri;
            return this;
        }

        /**
         * A new Alarm with the builder's values; the builder can go on to build more.
         */
        public Alarm build() {
            Alarm built = new Alarm();
            built.copyFrom(alarm);
            return built;
        }
    }
}
