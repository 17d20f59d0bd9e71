/*
 * Robolectric tests that drive MainActivity's timer page (pager item 2) and stopwatch page (item
 * 3) through clicks, number pickers and intents, and move simulated time by idling the main
 * looper. Each test gets a freshly set-up activity. The test object is registered on the default
 * EventBus, so onEvent collects the NotificationBean of every type-5 event into posted. lastPosted
 * and notification read the newest of these. press clicks a button on the rebuilt notification
 * view, checks that the started intent targets MainActivity, and hands that intent back to the
 * activity through newIntent.
 */
package com.pritezo.clock.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritezo.clock.AppDriver;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.util.ForegroundNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The timer (page 2) and stopwatch (page 3) of MainActivity and the persistent notification's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class TimerStopwatchTest {
    /**
     * Filled in posting order. Tests compare its size before and after an action to see what was
     * posted, and the last element is always the newest.
     */
    private final List<NotificationBean> posted = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Subscribe
    public void onEvent(EventMessage message) {
        // Only type 5 is kept, and its data is cast on the assumption that type 5 always carries a
        // NotificationBean.
        if (message.getType() == 5) posted.add((NotificationBean) message.getData());
    }

    @Before
    public void openMainScreen() {
        // Registering before the activity is built catches events posted during setup as well.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeMainScreen() {
        EventBus.getDefault().unregister(this);
        // The guard is needed because notificationButtonsReachTheShownPagesView destroys the
        // activity itself, and destroying it a second time must be avoided.
        if (!activity.isDestroyed()) controller.pause().stop().destroy(); // its pages leave the bus
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that span, which is
        // how the countdown and stopwatch ticks happen.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void show(int page) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        idle(50);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the timer's hour, minute and second pickers. */
    private void pick(int... values) {
        int[] pickers = {R.id.np_timer_hours, R.id.np_timer_minutes, R.id.np_timer_seconds};
        // values must hold at least three entries, in the order hours, minutes, seconds.
        for (int i = 0; i < 3; i++) ((NumberPicker) activity.findViewById(pickers[i])).setValue(values[i]);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** "id text reset start" of the last event 5, as LakeKeepLiveService passes it on. */
    private String lastPosted() {
        NotificationBean b = posted.get(posted.size() - 1);
        // Yields, for example, "2 00:00:35 false true": status 2, shown time, not reset, running.
        return b.getStatus() + " " + b.getTime() + " " + b.isReset() + " " + b.isStart();
    }

    private static long millis(String lapText) {
        // Parses "mm:ss.hh". For example, "00:03.01" splits into 00, 03 and 01, giving
        // (0*60+3)*1000 + 1*10 = 3010 ms.
        String[] p = lapText.split("[:.]");
        return (Long.parseLong(p[0]) * 60 + Long.parseLong(p[1])) * 1000 + Long.parseLong(p[2]) * 10;
    }

    private Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void timerCountsDownPausesResumesAndEndsWithTheAppsToast() {
        show(2);
        int before = posted.size();
        click(R.id.tv_timer_start); // no duration set: nothing happens
        assertEquals("Start", text(R.id.tv_timer_start));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_timer_picker).getVisibility());
        assertEquals(before, posted.size());

        pick(0, 1, 5);
        click(R.id.tv_timer_start);
        // 1:05 is 65 s, so 35 s remain after 30 s.
        idle(30000);
        assertEquals("00:00:35", text(R.id.tv_timer_time));
        assertEquals("2 00:00:35 false true", lastPosted());
        AppDriver.screenshot(activity, "timer-running");
        click(R.id.tv_timer_start);
        // While paused, 5 s pass without the display changing.
        idle(5000);
        assertEquals("00:00:35", text(R.id.tv_timer_time));
        assertEquals("Resume", text(R.id.tv_timer_start));
        assertEquals("2 00:00:35 false false", lastPosted());
        click(R.id.tv_timer_start);
        // After 34 s more, 35 - 34 = 1 s remains, and the toast has not appeared yet.
        idle(34000);
        assertEquals("00:00:01", text(R.id.tv_timer_time));
        assertNull(ShadowToast.getLatestToast());
        idle(1000);
        assertEquals("Start", text(R.id.tv_timer_start));
        // The reset post carries the picked duration again, not 00:00:00.
        assertEquals("2 00:01:05 true false", lastPosted());
        assertEquals("Time's up!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText());
    }

    @Test
    public void stopwatchRunsTakesLapsPausesAndResets() {
        show(3);
        click(R.id.tv_stopwatch_start);
        idle(1234);
        assertEquals("00:01.23", text(R.id.tv_stopwatch_time));
        View ring = activity.findViewById(R.id.stopwatch_anim_view);
        // Two draws taken back to back differ only while the ring animates.
        assertFalse("the ring turns", draw(ring).sameAs(draw(ring)));
        click(R.id.tv_stopwatch_lap);
        idle(3000);
        click(R.id.tv_stopwatch_lap);
        // The short idle lets the RecyclerView lay out the new rows before children are read.
        idle(100);
        RecyclerView laps = activity.findViewById(R.id.rv_stopwatch_laps);
        assertEquals(2, laps.getAdapter().getItemCount());
        // The adapter shows the newest lap first, at child 0.
        View newest = laps.getChildAt(0), first = laps.getChildAt(1);
        assertEquals("2", ((TextView) newest.findViewById(R.id.tv_number)).getText());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_number)).getText());
        String firstTotal = ((TextView) first.findViewById(R.id.tv_duration)).getText().toString();
        // The first lap starts from zero, so its interval equals its total.
        assertEquals(firstTotal, ((TextView) first.findViewById(R.id.tv_interval)).getText());
        long interval = millis(((TextView) newest.findViewById(R.id.tv_interval)).getText().toString());
        // The window is 3000 ms of idling plus a margin for tick granularity.
        assertTrue(interval >= 3000 && interval < 3050);
        // The delta of 10 ms is one hundredth, the display's resolution.
        assertEquals(millis(firstTotal) + interval,
                millis(((TextView) newest.findViewById(R.id.tv_duration)).getText().toString()), 10);
        AppDriver.screenshot(activity, "stopwatch-laps");

        click(R.id.tv_stopwatch_start);
        String paused = text(R.id.tv_stopwatch_time);
        idle(2000);
        assertEquals(paused, text(R.id.tv_stopwatch_time));
        assertEquals("Resume", text(R.id.tv_stopwatch_start));
        assertTrue("the ring stands", draw(ring).sameAs(draw(ring)));
        // About 1234 + 3000 + 100 = 4334 ms have elapsed, which the notification shows in whole
        // seconds as 00:04.
        assertEquals("3 00:04 false false", lastPosted());
        click(R.id.tv_stopwatch_lap); // reads Reset while paused
        assertEquals("00:00.00", text(R.id.tv_stopwatch_time));
        assertEquals(0, laps.getAdapter().getItemCount());
        assertEquals("3 00:00 true false", lastPosted());
    }

    /** The persistent notification for the last event 5, built as LakeKeepLiveService builds it (sound/vibrate as reset/start). */
    private View notification() {
        NotificationBean b = posted.get(posted.size() - 1);
        Application app = RuntimeEnvironment.getApplication();
        Notification n = ForegroundNotification.getInstance().updateNotification(app, b.getStatus(),
                b.getTime(), b.isReset(), b.isStart(), b.isForceUpdate());
        // bigContentView is a RemoteViews, and applying it inflates real views whose buttons can
        // be clicked.
        return n.bigContentView.apply(app, new FrameLayout(app));
    }

    private void press(View notification, int button) {
        notification.findViewById(button).performClick();
        // The started intent is taken from AppDriver and re-delivered, as a tap on the
        // notification would deliver it.
        Intent intent = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        idle(50);
    }

    @Test
    public void notificationButtonsReachTheShownPagesView() {
        show(2);
        pick(0, 1, 5);
        click(R.id.tv_timer_start);
        View shown = notification();
        assertEquals("00:01:05", ((TextView) shown.findViewById(R.id.tv_time)).getText());
        // On a running timer the button pauses it, so the page's label turns to Resume.
        press(shown, R.id.iv_resume);
        assertEquals("Resume", text(R.id.tv_timer_start));
        press(notification(), R.id.iv_reset);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_timer_picker).getVisibility());
        // Reset restores the picked 00:01:05 and shows the pickers again.
        assertEquals("2 00:01:05 true false", lastPosted());

        // The timer runs on while the stopwatch is shown; only the shown page posts.
        click(R.id.tv_timer_start);
        show(3);
        press(notification(), R.id.iv_resume);
        assertEquals("Pause", text(R.id.tv_stopwatch_start));
        int before = posted.size();
        idle(2000);
        // The timer also ticks during these 2 s, yet every post in that span has status 3.
        for (NotificationBean b : posted.subList(before, posted.size())) assertEquals(3, b.getStatus());
        assertEquals("3 00:02 false true", lastPosted());
        AppDriver.screenshot(activity, "stopwatch-running");

        // The page's view going stops it.
        TextView time = activity.findViewById(R.id.tv_stopwatch_time);
        // Destroying the activity must stop the stopwatch's updates, which the next 3 s of idling
        // confirm.
        controller.pause().stop().destroy();
        String stopped = time.getText().toString();
        idle(3000);
        assertEquals(stopped, time.getText().toString());
    }

    @Test
    public void timeFormatsAndNotificationActionRules() {
        show(2);
        pick(23, 59, 59);
        click(R.id.tv_timer_start);
        // 86399 s picked, minus 0.5 s, leaves 86398.5 s, which rounds up to 23:59:59. One full
        // second later the display reads 23:59:58.
        idle(500); // whole seconds, rounded up
        assertEquals("23:59:59", text(R.id.tv_timer_time));
        idle(500);
        assertEquals("23:59:58", text(R.id.tv_timer_time));

        // The notification's actions for page 2, matched ignoring case; a plain open changes nothing.
        Intent open = new Intent(activity, MainActivity.class).putExtra("common_extra_key_selected_page", 2);
        // An empty action string leaves the timer running.
        controller.newIntent(new Intent(open).putExtra("common_extra_key_current_action", ""));
        assertEquals("Pause", text(R.id.tv_timer_start));
        controller.newIntent(new Intent(open).putExtra("common_extra_key_current_action", "ACTION_CALL_ON_STOP"));
        assertEquals("Resume", text(R.id.tv_timer_start));
        controller.newIntent(new Intent(open).putExtra("common_extra_key_current_action", "action_call_on_start"));
        assertEquals("Pause", text(R.id.tv_timer_start));
        // The stop action is also logged under this tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("notification_stop_timer"));

        // Stopwatch past an hour: hundredths on the page, whole seconds in the notification.
        show(3);
        click(R.id.tv_stopwatch_start);
        // 3723450 ms is 1 h 2 min 3.45 s. The idle of 30 ms that follows brings it to 3723480 ms,
        // which displays as 1:02:03.48.
        ShadowSystemClock.advanceBy(3723450, TimeUnit.MILLISECONDS);
        idle(30);
        assertEquals("1:02:03.48", text(R.id.tv_stopwatch_time));
        // The notification truncates the time to 1:02:03.
        assertEquals("3 1:02:03 false true", lastPosted());
        // The stopwatch's actions (event 4) leave the timer alone.
        controller.newIntent(new Intent(open).putExtra("common_extra_key_selected_page", 3)
                .putExtra("common_extra_key_current_action", "action_call_on_reset"));
        // Reset zeroes the stopwatch display.
        assertEquals("00:00.00", text(R.id.tv_stopwatch_time));
        show(2);
        // The timer is still running after the stopwatch's reset.
        assertEquals("Pause", text(R.id.tv_timer_start));
    }
}
