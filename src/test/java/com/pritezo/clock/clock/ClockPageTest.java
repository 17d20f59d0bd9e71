/*
 * Tests the clock page, page 1 of MainActivity's pager, on a 360 by 720 dp screen. It covers the
 * inner two-clock pager with its dots and the home city's date, world clocks added through the
 * city picker and deleted, and both clocks stopping and restarting as the page is left and
 * revisited. clockPage() opens the page. pick() drives the picker and returns the intent that
 * opened it. assertNow() compares text with the current time, allowing for a minute turning over.
 * ticking() reads the analog clock's private handler by reflection.
 */
package com.pritezo.clock.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritezo.clock.AppDriver;
import com.pritezo.clock.R;
import com.pritezo.clock.adapter.ClockPagerAdapter;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.widget.ClockVPDotView;
import com.pritezo.clock.ui.widget.LakeClockView;
import com.pritezo.clock.ui.widget.ScreenSaverDigitalClock;
import com.pritezo.clock.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ClockPageTest {

    private static void idle() {
        // Runs whatever the main looper has due within the next 100 ms.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The text shows now in the zone, or the minute before if a minute turned meanwhile. */
    static void assertNow(String pattern, String zone, CharSequence actual) {
        // Locale.US fixes the month and weekday names. For example, text "10:00" read at
        // 10:01:00.1 matches the minute before and passes; otherwise the text must match now.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        long t = System.currentTimeMillis();
        if (!actual.toString().equals(format.format(new Date(t - 60000)))) assertEquals(format.format(new Date(t)), actual.toString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ActivityController<MainActivity> clockPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        return main;
    }

    /** Opens AddCityTimeActivity from the view, types the search and picks the first row shown. */
    static Intent pick(View opener, String search, int row) {
        // The click's started intent is launched by hand as the picker. Typing filters the list,
        // and clicking the row must finish the picker. The picker is then torn down before the
        // caller resumes the main page, and the intent is returned so callers can check its
        // extras.
        opener.performClick();
        Intent intent = AppDriver.nextStarted();
        ActivityController<Activity> adder = AppDriver.launch(intent);
        ((EditText) adder.get().findViewById(R.id.et_search)).setText(search);
        idle();
        ((RecyclerView) adder.get().findViewById(R.id.rv_city_time)).getChildAt(row).performClick();
        assertTrue(adder.get().isFinishing());
        adder.pause().stop().destroy();
        return intent;
    }

    private static boolean ticking(LakeClockView clock) throws Exception {
        // Reads the private fields "handler" and "tickTask"; the clock counts as ticking while
        // that task is queued. Renaming either field makes this throw NoSuchFieldException.
        Field handler = LakeClockView.class.getDeclaredField("handler");
        Field task = LakeClockView.class.getDeclaredField("tickTask");
        handler.setAccessible(true);
        task.setAccessible(true);
        return ((Handler) handler.get(clock)).hasCallbacks((Runnable) task.get(clock));
    }

    @Test
    public void clockPageShowsTheTwoClocksWithDotsAndTheHomeCityDate() {
        Activity activity = clockPage().get();
        ViewPager clocks = activity.findViewById(R.id.vp_clock);
        ClockVPDotView dots = activity.findViewById(R.id.clock_dot_view);
        // There is one dot per inner clock, and the first is selected at the start.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertNow("MMM dd, EEEE", "Asia/Shanghai", ((TextView) activity.findViewById(R.id.tv_time_text)).getText());
        AppDriver.screenshot(activity, "clock-page-analog");

        clocks.setCurrentItem(1);
        idle();
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
        View digital = activity.findViewById(R.id.tv_hours);
        // The digital clock shows the hour in the device's default zone, not the home city's zone.
        assertNow("HH", TimeZone.getDefault().getID(), ((TextView) digital).getText());
        AppDriver.screenshot(activity, "clock-page-digital");
    }

    @Test
    public void worldClocksAreAddedFromTheFabAndDeletedAndTheDateFollowsTheHomeCity() throws Exception {
        ActivityController<MainActivity> main = clockPage();
        Activity activity = main.get();
        View fab = activity.findViewById(R.id.fab_add);
        // The main page is paused while the picker is in front, as it would be on a real launch.
        // An empty search lists every city, and row 1 is expected to be Africa/Johannesburg.
        main.pause();
        Intent first = pick(fab, "", 1);
        assertEquals("come_from_clock_page", first.getStringExtra("common_extra_key_add_city_time_come_from"));
        pick(fab, "kolk", 0);
        // Resuming lets the page show the cities added while it was paused.
        main.resume();
        idle();

        RecyclerView world = activity.findViewById(R.id.rv_world_clock);
        assertEquals(2, world.getChildCount());
        String[] zones = {"Africa/Johannesburg", "Asia/Kolkata"};
        for (int i = 0; i < 2; i++) {
            View row = world.getChildAt(i);
            assertEquals(zones[i], text(row, R.id.tv_city_name));
            assertNow("MMM d", zones[i], text(row, R.id.tv_calender));
            assertNow("HH:mm", zones[i], text(row, R.id.tv_time));
        }
        AppDriver.screenshot(activity, "clock-page-world-clocks");

        // A press on the delete icon across the clock's one-second tick.
        int[] at = new int[2];
        // The touch lands 5 px inside the delete icon's window position and is held for 1.5 s of
        // real time. At least one tick therefore runs during the press, and the click must still
        // delete the row.
        world.getChildAt(0).findViewById(R.id.iv_delete).getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        Thread.sleep(1500);
        idle();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        idle();
        assertEquals(1, world.getChildCount());
        assertEquals("Asia/Kolkata", text(world.getChildAt(0), R.id.tv_city_name));
        // The preferences now hold only the remaining city.
        assertEquals("[Asia/Kolkata]", AppPrefs.getCityNames().toString());

        // The date text picks the home city; event 7 updates the page while it is still paused.
        TextView date = activity.findViewById(R.id.tv_time_text);
        // The page stays paused, so the date text must change through the event alone. The home
        // city is saved, but it does not join the world clock list.
        main.pause();
        Intent home = pick(date, "honolulu", 0);
        assertEquals("come_from_home_city", home.getStringExtra("common_extra_key_add_city_time_come_from"));
        assertEquals("Pacific/Honolulu", AppPrefs.getHomeCity());
        assertNow("MMM dd, EEEE", "Pacific/Honolulu", date.getText());
        assertEquals("[Asia/Kolkata]", AppPrefs.getCityNames().toString());
    }

    @Test
    public void leavingTheClockPageStopsBothClocksAndComingBackRestartsThem() throws Exception {
        Activity activity = clockPage().get();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        LakeClockView analog = (LakeClockView) ((ViewPager) activity.findViewById(R.id.vp_clock)).getChildAt(0);
        ScreenSaverDigitalClock digital = (ScreenSaverDigitalClock) ((ViewPager) activity.findViewById(R.id.vp_clock)).getChildAt(1);
        // The analog clock counts as running while its tick is queued, the digital one while it is
        // registered on the EventBus.
        assertTrue(ticking(analog));
        assertTrue(EventBus.getDefault().isRegistered(digital));

        // Moving to page 2 leaves the clock page.
        pages.setCurrentItem(2);
        idle();
        assertFalse(ticking(analog));
        assertFalse(EventBus.getDefault().isRegistered(digital));

        pages.setCurrentItem(1);
        idle();
        assertTrue(ticking(analog));
        assertTrue(EventBus.getDefault().isRegistered(digital));

        // Pages that the pager drops, here for a new adapter, go with their clocks stopped.
        ViewPager clocks = activity.findViewById(R.id.vp_clock);
        // The old adapter's view list empties once the pager drops its pages.
        ClockPagerAdapter dropped = (ClockPagerAdapter) clocks.getAdapter();
        clocks.setAdapter(new ClockPagerAdapter());
        assertTrue(dropped.getViews().isEmpty());
        assertFalse(ticking(analog));
        assertFalse(EventBus.getDefault().isRegistered(digital));
    }
}
