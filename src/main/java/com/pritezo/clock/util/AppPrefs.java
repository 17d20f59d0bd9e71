/*
 * Reads and writes the clock's user settings in one private SharedPreferences file: theme id, the
 * saved world-clock cities, the home city, screen saver and first-use flags, a stored version code
 * and the ids of placed clock widgets. Cities are kept as one comma-joined string that
 * getCityNames splits, and that addCity and removeCity rebuild from its list. Widget ids are
 * string sets under a key chosen by widget type. Each write uses apply(), so the new value can be
 * read at once while the disk write happens in the background.
 */
package com.pritezo.clock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pritezo.clock.ClockApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppPrefs {
    /**
     * Returns defTheme until setCurrentTheme has stored a value.
     */
    public static int getCurrentTheme(int defTheme) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        return sp.getInt("current_theme", defTheme);
    }

    /**
     * Splits the stored string on commas, so "Asia/Tokyo,Europe/Paris" gives two entries and a
     * value with no comma gives one. An empty or blank string gives an empty list. Each call
     * builds a new mutable list, which lets addCity and removeCity change it before writing it
     * back.
     */
    public static List<String> getCityNames() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        String storedCities = sp.getString("city_name", "");
        List<String> cityNames = new ArrayList<>();
        if (storedCities != null && storedCities.trim().length() > 0) {
            if (storedCities.contains(",")) {
                String[] tmpArray = storedCities.split(",");
                cityNames = new ArrayList<>(Arrays.asList(tmpArray));
            } else {
                cityNames.add(storedCities);
            }
        }
        return cityNames;
    }

    /**
     * Reads the current list, appends the city only if it is not already there, then joins all
     * names back into one comma-separated string.
     */
    public static void addCity(String city) {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        List<String> cityNames = getCityNames();

        if (!cityNames.contains(city)) {
            cityNames.add(city);
        }

        StringBuilder sb = new StringBuilder();

        for (String cityName : cityNames) {
            sb.append(cityName);
            sb.append(",");
        }

        if (sb.toString().trim().length() == 0) {
            return;
        }
        // Drops the trailing comma left by the loop, so ["Asia/Tokyo", "Europe/Paris"] is stored
        // as "Asia/Tokyo,Europe/Paris".
        sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        editor.putString("city_name", sb.toString());
        editor.apply();
    }


    /**
     * Does nothing for a widget type that getWidgetPrefKey does not know, because the key comes
     * back empty.
     */
    public static void addWidgetId(String widgetType, String widgetId) {
        String key = getWidgetPrefKey(widgetType);
        if (TextUtils.isEmpty(key)) return;

        // Stored ids are copied into a new set, since the set returned by
        // SharedPreferences.getStringSet must not be modified in place.
        Set<String> set = new HashSet<>();
        Set<String> storedIds = getWidgetIds(widgetType);
        if (storedIds != null && storedIds.size() > 0) {
            set.addAll(storedIds);
        }
        set.add(widgetId);

        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        sp.edit().putStringSet(key, set).apply();
    }


    public static void setScreenSaver(boolean enable) {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("screen_saver", enable);
        editor.apply();
    }

    public static String getHomeCity() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        // Used when no home city has been set.
        return sp.getString("home_city", "Asia/Shanghai");
    }

    /**
     * Returns null for an unknown widget type or when no ids have been stored for it yet.
     */
    public static Set<String> getWidgetIds(String widgetType) {
        String key = getWidgetPrefKey(widgetType);
        if (TextUtils.isEmpty(key)) return null;
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        return sp.getStringSet(key, null);
    }

    public static void setCurrentTheme(int themeId) {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("current_theme", themeId);
        editor.apply();
    }

    /**
     * Works on a copy of the stored ids, like addWidgetId. The result is written back even when it
     * is empty, so the key then holds an empty set.
     */
    public static void removeWidgetId(String widgetType, String widgetId) {
        String key = getWidgetPrefKey(widgetType);
        if (TextUtils.isEmpty(key)) return;

        Set<String> set = new HashSet<>();
        Set<String> storedIds = getWidgetIds(widgetType);
        if (storedIds != null && storedIds.size() > 0) {
            set.addAll(storedIds);
        }
        set.remove(widgetId);

        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        sp.edit().putStringSet(key, set).apply();
    }


    /**
     * Maps the two known widget types to their preference keys and returns an empty string for any
     * other type. A null type throws NullPointerException from the string switch.
     */
    private static String getWidgetPrefKey(String widgetType) {
        String key = "";
        switch (widgetType) {
            case "digital_clock_widget":
                key = "digital_clock_widget_ids";
                break;
            case "dial_clock_widget":
                key = "dial_clock_widget_ids";
                break;
        }
        return key;
    }


    public static void setVersionCode(int versionCode) {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("version_code", versionCode);
        editor.apply();
    }


    public static boolean isScreenSaverEnabled() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        // The screen saver counts as enabled until it is turned off.
        return sp.getBoolean("screen_saver", true);
    }

    public static int getVersionCode() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        return sp.getInt("version_code", 999);
    }


    /**
     * Removes the first matching name and stores the rest joined by commas. Removing the last city
     * stores an empty string, which getCityNames reads as an empty list.
     */
    public static void removeCity(String city) {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        List<String> cityNames = getCityNames();

        cityNames.remove(city);

        StringBuilder sb = new StringBuilder();
        if (cityNames.size() != 0) {
            for (String cityName : cityNames) {
                sb.append(cityName);
                sb.append(",");
            }
        }

        String res = sb.toString();
        // Strips the trailing comma from the joined names, as addCity does.
        if (res.trim().endsWith(",")) {
            sb = new StringBuilder(res.substring(0, res.length() - 1));
        }
        editor.putString("city_name", sb.toString());
        editor.apply();
    }

    public static void setHomeCity(String city) {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("home_city", city);
        editor.apply();
    }


    /**
     * Stays true until markFirstUseDone stores false.
     */
    public static boolean isFirstUse() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        return sp.getBoolean("first_use", true);
    }


    public static void markFirstUseDone() {
        Context context = ClockApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_use", false);
        editor.apply();
    }
}
