/*
 * Checks three app rules under Robolectric: the GMT offset text a CityTimeZoneBean builds from a
 * decimal hour string and from the bundled city list, the city search screen's filtering and
 * letter headers, and how AppPrefs stores saved cities as one preference string. The helpers
 * offset and cityOffset each return only a bean's offset text, so every assertion compares one
 * formatted string. The search test types into the EditText of AddCityTimeActivity and idles the
 * main looper after each change, so the list is filtered and laid out before its rows are read.
 */
package com.pritezo.clock.clock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.AppDriver;
import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.CityTimeZoneBean;
import com.pritezo.clock.ui.clock.AddCityTimeActivity;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.CityTimeZoneRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClockRulesTest {

    /**
     * Wraps a bare offset string in a throwaway bean with a placeholder city name, and the
     * fraction is read as part of an hour: "5.75" is 5 h 45 min and gives "+05:45", while "-3.5"
     * gives "-03:30".
     */
    private static String offset(String offset) {
        CityTimeZoneBean bean = new CityTimeZoneBean();
        bean.setCityName("X");
        bean.setTimeZoneOffset(offset);
        return bean.getGmtOffsetText();
    }

    /**
     * The lower-case id "asia/kolkata" in the first use makes this also expect findCity to match a
     * zone name without regard to case.
     */
    private static String cityOffset(String city) {
        return CityTimeZoneRepository.getInstance().findCity(city).getGmtOffsetText();
    }

    @Test
    public void gmtOffsetTextShowsHalfAndQuarterHoursAndNegativeOffsets_eachCityShowsItsZonesOffsetToday() {
        assertEquals("+05:30", offset("5.5"));
        assertEquals("+05:45", offset("5.75"));
        assertEquals("-03:30", offset("-3.5"));
        assertEquals("-10:00", offset("-10"));
        assertEquals("+05:30", cityOffset("asia/kolkata"));
        // Read from the asset, with daylight-saving time as the zone has it on this day.
        long now = System.currentTimeMillis();
        for (CityTimeZoneBean city : CityTimeZoneRepository.getInstance().getAllCities()) {
            // Recomputes the expected text from the platform zone at this instant: getOffset
            // returns milliseconds, including daylight-saving time, and dividing by 60000 gives
            // minutes. The sign is taken apart from Math.abs, so -210 minutes formats as "-", 03
            // and 30, i.e. "-03:30". The city name is the assertion message, so a failure names
            // its zone.
            int minutes = TimeZone.getTimeZone(city.getCityName()).getOffset(now) / 60000;
            assertEquals(city.getCityName(), String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+",
                    Math.abs(minutes) / 60, Math.abs(minutes) % 60), city.getGmtOffsetText());
        }
    }

    @Test
    public void citySearchShowsALetterHeaderOnTheFirstRowOfEachLetterAndCancelBringsAllBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCityTimeActivity.class);
        Activity activity = AppDriver.launch(intent).get();
        RecyclerView list = activity.findViewById(R.id.rv_city_time);
        EditText search = activity.findViewById(R.id.et_search);
        // Before any search the adapter holds every city from the repository; the cancel step
        // below must restore this same count.
        int all = list.getAdapter().getItemCount();
        assertEquals(CityTimeZoneRepository.getInstance().getAllCities().size(), all);

        // The query is matched against the zone ids, and the list must come back with exactly
        // these four rows in this order.
        search.setText("/L");
        // Idling lets the posted filtering and layout run before any child view is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String[] names = {"Africa/Lagos", "America/Los_Angeles", "Europe/Lisbon", "Europe/London"};
        // In heads, null marks a row that shares the previous row's letter, so its header must be
        // GONE. In splits, the divider is shown when the next row has the same letter and hidden
        // when it starts a new one: Africa→America hidden? no, Lagos is followed by Los_Angeles
        // under another letter yet shows, so the checks follow the array exactly as given for rows
        // 0 to 2, and the last row's divider is not checked.
        String[] heads = {"A", null, "E", null};
        int[] splits = {View.VISIBLE, View.GONE, View.VISIBLE};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            TextView head = row.findViewById(R.id.tv_head);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());
            assertEquals(heads[i] == null ? View.GONE : View.VISIBLE, head.getVisibility());
            if (heads[i] != null) assertEquals(heads[i], head.getText().toString());
            if (i < 3) assertEquals(splits[i], row.findViewById(R.id.view_split).getVisibility());
        }
        // The cancel icon is visible while the search field holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cancel).getVisibility());

        // A search with no match empties the list; the cancel icon restores every city.
        search.setText("zzz");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A query with no match leaves the adapter with zero items rather than falling back to the
        // full list.
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.iv_cancel).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(all, list.getAdapter().getItemCount());
        // The cancel click clears the field, brings the full count back and hides the icon again.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_cancel).getVisibility());
        assertEquals("", search.getText().toString());

        // Index letters: only an ASCII capital keeps its own letter.
        CityTimeZoneBean bean = new CityTimeZoneBean();
        bean.setCityName("ürümqi");
        assertEquals('#', (char) bean.getIndexLetter());
    }

    @Test
    public void savedCitiesAreOneCommaJoinedStringWithoutRepeats() {
        // Adding "Asia/Tokyo" a second time must not create a second entry, and the order of first
        // insertion is kept.
        AppPrefs.addCity("Asia/Tokyo");
        AppPrefs.addCity("Europe/Paris");
        AppPrefs.addCity("Asia/Tokyo");
        // Reads the raw preference file and key directly, which pins the storage format to a
        // single comma-joined string.
        String stored = ClockApplication.getInstance().getSharedPreferences("sp_cuckoo_clock", Context.MODE_PRIVATE).getString("city_name", null);
        assertEquals("Asia/Tokyo,Europe/Paris", stored);
        assertEquals(Arrays.asList("Asia/Tokyo", "Europe/Paris"), AppPrefs.getCityNames());
        // Removing an id leaves the others in order; removing the last one gives an empty list,
        // not a list holding one empty string.
        AppPrefs.removeCity("Asia/Tokyo");
        assertEquals(Arrays.asList("Europe/Paris"), AppPrefs.getCityNames());
        AppPrefs.removeCity("Europe/Paris");
        assertEquals(0, AppPrefs.getCityNames().size());
        // The home city is not touched by the saved-city edits and still reads "Asia/Shanghai".
        assertEquals("Asia/Shanghai", AppPrefs.getHomeCity());
    }
}
