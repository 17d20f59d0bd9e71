/*
 * Plain mutable holder for one alarm's time, ringtone, volume, snooze and name.
 */
package com.pritezo.clock.bean;

public class AlarmConfig {
    public String ringtoneUri;
    public int volume;
    public int hour;
    public int minute;
    public int snoozeMinutes;
    public String name;
}
