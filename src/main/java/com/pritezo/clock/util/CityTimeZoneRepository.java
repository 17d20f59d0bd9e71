/*
 * Holds one shared list of cities, each named by its time zone id with its current GMT offset,
 * read from a JSON asset the first time a lookup finds the list empty. findCity, getAllCities and
 * getCitiesByNames all trigger that load and then scan the same cached list. The list is reached
 * through a lazily created singleton. Offsets include daylight saving as it stood at load time and
 * are not recomputed later.
 */
package com.pritezo.clock.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.bean.CityTimeZoneBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityTimeZoneRepository {
    private static CityTimeZoneRepository instance;

    private List<CityTimeZoneBean> cities = new ArrayList<>();

    /**
     * Reads the system 12/24-hour setting. It returns false when the setting has never been set
     * (null) as well as when it is "12".
     */
    public static boolean is24HourFormat(Context context) {
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        return value != null && value.equals("24");
    }


    /**
     * Creates the instance on first use. The class lock with a second null check stops two threads
     * that both saw null from each creating one.
     */
    public static CityTimeZoneRepository getInstance() {
        if (instance == null) {
            synchronized (CityTimeZoneRepository.class) {
                if (instance != null) {
                    return instance;
                }
                instance = new CityTimeZoneRepository();
            }
        }
        return instance;
    }

    /**
     * Matches ignoring case against the stored name, which holds the time zone id, and returns the
     * first match or null when there is none.
     */
    public CityTimeZoneBean findCity(String city) {
        if (cities == null || cities.size() == 0) {
            loadCities();
        }
        for (CityTimeZoneBean cityTimeZoneBean : cities) {
            if (cityTimeZoneBean.getCityName().equalsIgnoreCase(city)) {
                return cityTimeZoneBean;
            }
        }
        return null;
    }

    public List<CityTimeZoneBean> getAllCities() {
        if (cities == null || cities.size() == 0) {
            loadCities();
        }
        return cities;
    }


    /**
     * Results follow the order of cityNames, and a name matching several entries adds each of
     * them. A null or empty list returns an empty list without loading the asset.
     */
    public List<CityTimeZoneBean> getCitiesByNames(List<String> cityNames) {
        List<CityTimeZoneBean> cityTimeZoneBeans = new ArrayList<>();
        if (cityNames != null && cityNames.size() > 0) {
            if (cities == null || cities.size() == 0) {
                loadCities();
            }
            for (String cityName : cityNames) {
                for (CityTimeZoneBean cityTimeZoneBean : cities) {
                    if (cityTimeZoneBean.getCityName().equalsIgnoreCase(cityName)) {
                        cityTimeZoneBeans.add(cityTimeZoneBean);
                    }
                }
            }

        }
        return cityTimeZoneBeans;
    }

    /**
     * Appends entries to the current list rather than replacing it, so the lookups call it only
     * while the list is empty.
     */
    public void loadCities() {
        try {
            if (cities == null) {
                cities = new ArrayList<>();
            }

            // One instant is taken for the whole load, so every zone's daylight-saving check uses
            // the same moment.
            Calendar now = Calendar.getInstance();


            StringBuilder builder = new StringBuilder();
            InputStream stream = ClockApplication.getInstance().getAssets().open("city-timezone.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, which the JSON parser accepts because line
                // breaks are only whitespace there.
                builder.append(line);
            }
            bufferedReader.close();
            if (!TextUtils.isEmpty(builder.toString())) {
                JSONArray jsonArray = new JSONArray(builder.toString());
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            CityTimeZoneBean cityTimeZoneBean = new CityTimeZoneBean();
                            String timezone = jsonObject.optString("timezone");
                            // The city name is set to the time zone id, the same kind of value
                            // AppPrefs keeps as the home city.
                            cityTimeZoneBean.setCityName(timezone);

                            // optDouble gives 0 when "offset" is missing; half hours such as 5.5 are kept.
                            double offset = jsonObject.optDouble("offset", 0);
                            // A zone now on daylight-saving time gains one hour. For example,
                            // Europe/Paris (offset 1) in July is stored as "2.0".
                            if (TimeZone.getTimeZone(timezone).inDaylightTime(now.getTime())) {
                                offset++;
                            }
                            cityTimeZoneBean.setTimeZoneOffset(String.valueOf(offset));
                            cities.add(cityTimeZoneBean);
                        }
                    }
                }
            }


        } catch (IOException e) {
            // A read or parse failure is only logged. The list keeps whatever entries were added
            // before it, and it may stay empty.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
