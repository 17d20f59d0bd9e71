/*
 * Builds the date and time strings shown by the clock from localized string and array resources.
 * The home date uses a time zone built from the home city's GMT offset, found through AppPrefs and
 * CityTimeZoneRepository. The screen saver date uses the device's default zone. The month and
 * weekday helpers map Calendar values to resource array indexes and fall back to January or Sunday
 * for out-of-range input.
 */
package com.pritezo.clock.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.pritezo.clock.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateTextFormatter {
    public static String getHomeDateText(Context context) {
        String cityTimeZone = CityTimeZoneRepository.getInstance().findCity(AppPrefs.getHomeCity()).getGmtOffsetText();

        // The zone id is made by formatting the city's offset text into a string resource.
        // TimeZone.getTimeZone falls back to GMT for an id it cannot parse.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(context.getResources().getString(R.string.clock_time_zone_gmt, cityTimeZone)));
        DecimalFormat twoDigits = new DecimalFormat("00");

        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        return context.getResources().getString(R.string.clock_date_abbreviation_text,
                getMonthAbbreviation(context, month),
                twoDigits.format(date),
                getDayOfWeekName(context, day));
    }


    /**
     * Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so the array index is day - 1.
     * Tuesday (3) reads index 2, and 0 or 8 is read as Sunday.
     */
    public static String getDayOfWeekName(Context context, int day) {
        String[] dayOfWeekNames = context.getResources().getStringArray(R.array.day_of_week_text_array);

        if (day > Calendar.SATURDAY || day <= 0) {
            day = Calendar.SUNDAY;
        }
        return dayOfWeekNames[day - 1];
    }

    /**
     * Keeps today's date and the current seconds, changing only the hour and minute. The result
     * follows the device's 12/24-hour setting through DateFormat.getTimeFormat.
     */
    public static String getTimeText(Context context, int hour, int minute) {
        Calendar current = Calendar.getInstance();
        current.set(Calendar.HOUR_OF_DAY, hour);
        current.set(Calendar.MINUTE, minute);

        return formatTime(context, current.getTimeInMillis());
    }


    public static String formatTime(Context context, long milliseconds) {
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(context);
        return dateFormat.format(new Date(milliseconds));
    }


    public static String getScreenSaverDateText(Context context) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        DecimalFormat twoDigits = new DecimalFormat("00");

        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        String dayOfTheWeek = getDayOfWeekName(context, day);
        String monthName = getMonthAbbreviation(context, month);

        return context.getResources().getString(R.string.screen_saver_date,
                dayOfTheWeek, monthName, twoDigits.format(date));
    }


    /**
     * Calendar months start at JANUARY = 0, so the month is used directly as the index; July (6)
     * reads index 6. Negative values and values above 12 fall back to January.
     */
    public static String getMonthAbbreviation(Context context, int month) {
        String[] monthAbbreviations = context.getResources().getStringArray(R.array.month_abbreviation_text_array);

        if (month > 12 || month <= Calendar.JANUARY) {
            month = Calendar.JANUARY;
        }
        return monthAbbreviations[month];
    }
}
