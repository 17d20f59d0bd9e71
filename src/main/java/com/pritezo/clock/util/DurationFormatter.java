/*
 * Turns a millisecond duration into localized text. splitDuration breaks the duration into days,
 * hours, minutes, seconds and leftover milliseconds with carry-over rounding, and formatDuration
 * then rounds again to whole minutes. One of two pickers chooses a string resource based on which
 * units are zero, one or many. The abbreviated picker only tells zero from non-zero, so it has
 * eight outcomes against the full picker's twenty-seven.
 */
package com.pritezo.clock.util;

import android.content.Context;

import com.pritezo.clock.R;

import java.util.concurrent.TimeUnit;

public class DurationFormatter {

    /**
     * Each of days, hours and minutes is sorted into zero, one or more, and the nested branches
     * map every combination to its own resource. For example, 1 day, 0 hours and 5 minutes selects
     * day_and_minutes, and all zeros selects less_than_one_minute.
     */
    private static int pickResId(long days, long hours, long minutes) {
        int resId;
        if (days == 0) {
            if (hours == 0) {
                if (minutes == 0) {
                    resId = R.string.less_than_one_minute;
                } else if (minutes == 1) {
                    resId = R.string.minute;
                } else {
                    resId = R.string.minutes;
                }
            } else if (hours == 1) {
                if (minutes == 0) {
                    resId = R.string.hour;
                } else if (minutes == 1) {
                    resId = R.string.hour_and_minute;
                } else {
                    resId = R.string.hour_and_minutes;
                }
            } else {
                if (minutes == 0) {
                    resId = R.string.hours;
                } else if (minutes == 1) {
                    resId = R.string.hours_and_minute;
                } else {
                    resId = R.string.hours_and_minutes;
                }
            }
        } else if (days == 1) {
            if (hours == 0) {
                if (minutes == 0) {
                    resId = R.string.day;
                } else if (minutes == 1) {
                    resId = R.string.day_and_minute;
                } else {
                    resId = R.string.day_and_minutes;
                }
            } else if (hours == 1) {
                if (minutes == 0) {
                    resId = R.string.day_and_hour;
                } else if (minutes == 1) {
                    resId = R.string.day_hour_and_minute;
                } else {
                    resId = R.string.day_hour_and_minutes;
                }
            } else {
                if (minutes == 0) {
                    resId = R.string.day_and_hours;
                } else if (minutes == 1) {
                    resId = R.string.day_hours_and_minute;
                } else {
                    resId = R.string.day_hours_and_minutes;
                }
            }
        } else {
            if (hours == 0) {
                if (minutes == 0) {
                    resId = R.string.days;
                } else if (minutes == 1) {
                    resId = R.string.days_and_minute;
                } else {
                    resId = R.string.days_and_minutes;
                }
            } else if (hours == 1) {
                if (minutes == 0) {
                    resId = R.string.days_and_hour;
                } else if (minutes == 1) {
                    resId = R.string.days_hour_and_minute;
                } else {
                    resId = R.string.days_hour_and_minutes;
                }
            } else {
                if (minutes == 0) {
                    resId = R.string.days_and_hours;
                } else if (minutes == 1) {
                    resId = R.string.days_hours_and_minute;
                } else {
                    resId = R.string.days_hours_and_minutes;
                }
            }
        }
        return resId;
    }

    /**
     * Ignores singular versus plural and leaves zero units out, so 0 days, 0 hours and 1 minute
     * uses the same abbrev_minutes as 40 minutes.
     */
    private static int pickAbbrevResId(long days, long hours, long minutes) {
        int resId;
        if (days == 0) {
            if (hours == 0) {
                if (minutes == 0) {
                    resId = R.string.abbrev_less_than_one_minute;
                } else {
                    resId = R.string.abbrev_minutes;
                }
            } else {
                if (minutes == 0) {
                    resId = R.string.abbrev_hours;
                } else {
                    resId = R.string.abbrev_hours_and_minutes;
                }
            }
        } else {
            if (hours == 0) {
                if (minutes == 0) {
                    resId = R.string.abbrev_days;
                } else {
                    resId = R.string.abbrev_days_and_minutes;
                }
            } else {
                if (minutes == 0) {
                    resId = R.string.abbrev_days_and_hours;
                } else {
                    resId = R.string.abbrev_days_hours_and_minutes;
                }
            }
        }
        return resId;
    }

    /**
     * Formats the given duration in milliseconds as a string, rounded to the nearest minute.
     */
    public static String formatDuration(Context context, long duration, boolean abbreviate) {
        // splitDuration has already rounded milliseconds to the nearest second, so rounding
        // happens twice. For example, 90,500 ms splits to 1 minute, 30 seconds and 500 ms, which
        // becomes 31 seconds and then 2 minutes below.
        long[] parts = splitDuration(duration);
        long days = parts[0];
        long dHours = parts[1];
        long dMinutes = parts[2];
        long dSeconds = parts[3];

        // Seconds of 31 or more round the minutes up, carrying into hours and days, so 23 h 59 min
        // 31 s becomes 1 day 0 h 0 min; exactly 30 seconds rounds down.
        if (dSeconds >= 31) {
            dMinutes++;
            if (dMinutes == 60) {
                dHours++;
                dMinutes = 0;
                if (dHours == 24) {
                    days++;
                    dHours = 0;
                }
            }
        }

        int resId = abbreviate
                ? pickAbbrevResId(days, dHours, dMinutes)
                : pickResId(days, dHours, dMinutes);
        // Every resource is formatted with the same three arguments, in the order days, hours,
        // minutes.
        return context.getString(resId, days, dHours, dMinutes);
    }

    /**
     * Splits a duration measured in milliseconds into (days, hours, minutes, seconds, milliseconds)
     */
    public static long[] splitDuration(long milliseconds) {
        return splitDuration(milliseconds, TimeUnit.MILLISECONDS, true);
    }

    /**
     * Splits a duration measured in the given units into (days, hours, minutes, seconds, remainder),
     * where remainder is the leftover part in milliseconds.
     *
     * @param duration       The amount of time to split
     * @param units          The units of the provided duration (seconds, milliseconds, etc)
     * @param roundUp        If true, the milliseconds are rounded to the nearest second
     * @return long[] an array of durations as (days, hours, minutes, seconds, remainder). The remainder
     * time is in milliseconds.
     */
    public static long[] splitDuration(long duration, TimeUnit units, boolean roundUp) {
        // TimeUnit conversions truncate, and each modulo keeps a part within its unit. For
        // example, 90,061,500 ms gives 1 day, 1 h, 1 min, 1 s and 500 ms. A negative duration
        // yields negative parts, because Java's remainder keeps the dividend's sign.
        long days = units.toDays(duration);
        long dHours = units.toHours(duration) % 24;
        long dMinutes = units.toMinutes(duration) % 60;
        long dSeconds = units.toSeconds(duration) % 60;
        // When the units are seconds or coarser, toMillis gives a multiple of 1000, so this
        // remainder is 0.
        long dRemaining = units.toMillis(duration) % 1000;
        // Only a remainder of 500 ms or more carries; it zeroes the remainder and ripples upward,
        // so 3,599,600 ms (59 min 59.6 s) becomes 1 h with all lower parts zero. Below 500, or
        // when roundUp is false, the remainder is returned as is.
        if (roundUp) {
            if (dRemaining >= 500) {
                dSeconds++;
                dRemaining = 0;
                if (dSeconds == 60) {
                    dMinutes++;
                    dSeconds = 0;
                    if (dMinutes == 60) {
                        dHours++;
                        dMinutes = 0;
                        if (dHours == 24) {
                            days++;
                            dHours = 0;
                        }
                    }
                }
            }
        }
        return new long[]{days, dHours, dMinutes, dSeconds, dRemaining};
    }
}
