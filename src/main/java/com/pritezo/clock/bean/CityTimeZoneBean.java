/*
 * Represents a city with its GMT offset, gives its current local time and date, sorts by index
 * letter then name, and travels through Parcels. The offset is stored as a string of decimal
 * hours. getGmtOffsetText turns it into signed hours and minutes, getZoneCalendar puts that text
 * into the clock_time_zone_gmt resource to build a time zone, and getTimeText and getDateText read
 * the current time in that zone. setCityName sets the index letter, so it must run before
 * compareTo.
 */
package com.pritezo.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.util.DateTextFormatter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CityTimeZoneBean implements Comparable<CityTimeZoneBean>, Parcelable {

    private String cityName;
    private Character indexLetter;
    private String timeZoneOffset;
    /**
     * Pads to at least two digits, so 5 becomes "05". It is used for both hours and minutes.
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public void setCityName(String cityName){
        this.cityName = cityName;
        // An empty name throws here. Characters outside A to Z, lower case included, are indexed
        // under '#'.
        Character ch = cityName.charAt(0);
        indexLetter = ch >= 'A' && ch <= 'Z' ? ch : '#';
    }

    public void setTimeZoneOffset(String gmtOffset){
        this.timeZoneOffset = gmtOffset;
    }

    private Calendar getZoneCalendar(){
        Calendar calendar = Calendar.getInstance();
        // TimeZone.getTimeZone returns GMT for an id it cannot parse, so badly formed offset text
        // gives GMT times instead of an error.
        TimeZone timeZone = TimeZone.getTimeZone(ClockApplication.getInstance().getResources().getString(R.string.clock_time_zone_gmt, getGmtOffsetText()));
        calendar.setTimeZone(timeZone);
        return calendar;
    }

    public String getDateText(){
        Calendar calendar = getZoneCalendar();
        // Calendar.MONTH is zero-based (January is 0) and is passed unchanged to
        // getMonthAbbreviation.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return ClockApplication.getInstance().getResources().getString(R.string.clock_date_text, DateTextFormatter.getMonthAbbreviation(ClockApplication.getInstance(), month), String.valueOf(day));
    }

    public String getCityName() {
        return cityName;
    }

    public Character getIndexLetter() {
        return indexLetter;
    }

    public String getTimeText() {
        Calendar calendar = getZoneCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return ClockApplication.getInstance().getResources().getString(R.string.clock_time_zone, twoDigitFormat.format(hour), twoDigitFormat.format(minute));
    }

    public String getGmtOffsetText() {
        int hour, minute;
        // timeZoneOffset must already be set, because a null offset throws here.
        if (timeZoneOffset.contains(".")) {
            String[] items = timeZoneOffset.split("\\.");
            // Example: "5.5" gives 5 h and 5*60/10 = 30 min, "5.75" gives 75*60/100 = 45 min.
            hour = Integer.parseInt(items[0]);
            // the fractional part is a decimal fraction of an hour
            minute = Integer.parseInt(items[1]) * 60 / (int) Math.pow(10, items[1].length());
        } else {
            // Whole-hour offsets such as "8" or "-5" get zero minutes.
            hour = Integer.parseInt(timeZoneOffset);
            minute = 0;
        }
        // The sign comes from the whole-hour part: "-3.5" gives hour -3 and minute 30, which
        // become "-03" and "30".
        String hourStr = (hour >= 0 ? "+" : "-") + twoDigitFormat.format(Math.abs(hour));
        String minStr = twoDigitFormat.format(Math.abs(minute));
        return ClockApplication.getInstance().getResources().getString(R.string.clock_time_zone, hourStr, minStr);
    }

    @Override
    public int compareTo(CityTimeZoneBean another) {
        // Both beans need an index letter. Equal letters fall back to name order; otherwise the
        // letter difference decides, so '#' (35) sorts before 'A' (65).
        if (indexLetter.equals(another.indexLetter)){
            return cityName.compareTo(another.cityName);
        }
        return indexLetter - another.indexLetter;
    }

    public static final Parcelable.Creator<CityTimeZoneBean> CREATOR = new Creator<CityTimeZoneBean>() {
        @Override
        public CityTimeZoneBean createFromParcel(Parcel source) {
            return new CityTimeZoneBean(source);
        }

        @Override
        public CityTimeZoneBean[] newArray(int size) {
            return new CityTimeZoneBean[size];
        }
    };
    /**
     * Reads in the order writeToParcel writes: name, offset, then the index letter as an int.
     */
    protected CityTimeZoneBean(Parcel parcel){
        cityName = parcel.readString();
        timeZoneOffset = parcel.readString();
        int ch = parcel.readInt();
        // Integer.MAX_VALUE marks a null letter; no char value can equal it.
        indexLetter = ch != Integer.MAX_VALUE ? (char) ch : null;
    }

    public CityTimeZoneBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(timeZoneOffset);
        // A non-null Character unboxes to its char code, which is widened to int.
        dest.writeInt(indexLetter != null ? indexLetter : Integer.MAX_VALUE);
    }
}
