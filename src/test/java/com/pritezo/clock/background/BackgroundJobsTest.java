/*
 * Drives the app's background parts under Robolectric: the keep-live service and its foreground
 * notification, the screen saver, the home-screen clock widgets, the restart paths, reminder
 * broadcasts, alarms and jobs, and remote config. Each part is started the way a broadcast, a
 * service controller or a click would start it, and the results are read back through shadows.
 * Helpers from Bg and AppDriver supply the application, send broadcasts, poll the analytics log
 * and pop started services and activities. Much of the work runs off the main thread, so many
 * checks poll: they idle the main looper, sleep and try again. The started-service and
 * started-activity queues are shared and consumed in order, so some tests clear them first.
 */
package com.pritezo.clock.background;

import static android.appwidget.AppWidgetManager.*;
import static com.pritezo.clock.AppDriver.*;
import static com.pritezo.clock.background.Bg.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.accounts.*;
import android.app.*;
import android.app.job.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.remind.util.ReminderUtil;
import app.remoteconfig.RemoteConfigManager;
import com.evernote.android.job.*;
import com.evernote.android.job.util.JobCat;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.keeplive.*;
import com.pritezo.clock.ui.alarm.AlarmDetailActivity;
import com.pritezo.clock.ui.appwidget.*;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.widget.WallpaperDrawable;
import com.pritezo.clock.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.function.Predicate;

/** One test per background job, each started the way the system or the app's pages start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {
    /**
     * KEEP_LIVE is the class name that nextService() returns whenever the keep-live service is
     * started; AUTHORITY is the sync authority checked against the app's account.
     */
    static final String KEEP_LIVE = LakeKeepLiveService.class.getName(), AUTHORITY = "com.pritezo.clock.provider";

    /** The system's wallpaper (Robolectric's WallpaperManager has none). */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // A blank 300 by 500 bitmap is returned on each call, so the screen saver has a
            // wallpaper drawable to work with.
            return new BitmapDrawable(app().getResources(), Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888));
        }
    }

    /** The foreground notification as the status bar draws it, once ready (it is built off the main thread). */
    static View notification(Service service, Predicate<View> ready) throws InterruptedException {
        View view = null;
        // Makes up to 40 tries, 50 ms apart (about 2 s). Each try idles the main looper, then
        // inflates the service's latest foreground notification into a throwaway FrameLayout so
        // the predicate can test real views. If the predicate never passes, the last view is still
        // returned and the caller's assertions report the mismatch.
        for (int i = 0; i < 40 && (view == null || !ready.test(view)); i++, Thread.sleep(50)) {
            idleMainLooper();
            view = shadowOf(service).getLastForegroundNotification().contentView.apply(app(), new FrameLayout(app()));
        }
        return view;
    }

    /**
     * The pending job ids are collected into a set, so comparisons ignore order and repeated ids
     * collapse.
     */
    static Set<Integer> ids(JobScheduler jobs) {
        return jobs.getAllPendingJobs().stream().map(JobInfo::getId).collect(Collectors.toSet());
    }

    /**
     * Both helpers cast the found view to TextView; an id that is absent from the inflated view
     * gives a NullPointerException.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void persistentNotificationFollowsThePagesAndEachTabOpensItsPage() throws Exception {
        // startCommand runs the service's start path, so the service has posted a foreground
        // notification by the time notification() reads it.
        ServiceController<LakeKeepLiveService> keepLive = buildService(LakeKeepLiveService.class).create().startCommand(0, 1);
        LakeKeepLiveService service = keepLive.get();
        ActivityController<MainActivity> main = buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        // Runs 300 ms of looper time so the pager and its pages settle before page 1 is selected.
        idleMainLooper(300, TimeUnit.MILLISECONDS);
        pager.setCurrentItem(1);
        int selected = app().getColor(R.color.notification_selected_tv_color);
        // The notification is rebuilt asynchronously, so the poll waits until the clock tab takes
        // the selected colour.
        View clock = notification(service, v -> color(v, R.id.tv_clock) == selected);
        assertEquals(selected, color(clock, R.id.tv_clock));
        assertEquals(View.GONE, clock.findViewById(R.id.rl_time).getVisibility());

        View timer = null;
        // The second tick must replace the first: each post waits for its own text before the next
        // is sent, so the view checked below is the "00:04:58" one.
        for (String time : new String[] {"00:04:59", "00:04:58"}) { // two ticks of the timer page
            EventBusHelper.postCodeWithData(5, new NotificationBean(2, time, false, true));
            timer = notification(service, v -> time.equals(text(v, R.id.tv_time)));
        }
        assertEquals(View.VISIBLE, timer.findViewById(R.id.rl_time).getVisibility());
        assertEquals("00:04:58 Running", text(timer, R.id.tv_time) + " " + text(timer, R.id.tv_status));
        assertEquals(selected, color(timer, R.id.tv_timer));
        assertNotEquals(selected, color(timer, R.id.tv_clock));
        // Clicking the stopwatch tab fires its pending intent; handing that intent to the running
        // MainActivity through newIntent must move the pager to page 3.
        timer.findViewById(R.id.ll_stopwatch).performClick();
        main.newIntent(nextStarted());
        assertEquals(3, pager.getCurrentItem());
        keepLive.destroy();
    }

    @Test
    @Config(shadows = SystemWallpaper.class)
    public void screenSaverOpensOnScreenOffShowsClocksAndWallpaperAndClosesOnSwipeOrHome() {
        // The service is only created, not started; the test expects the screen-off broadcast
        // below to open the screen saver through it.
        ServiceController<LakeKeepLiveService> keepLive = buildService(LakeKeepLiveService.class).create();
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // The intent is kept so that the same screen saver can be launched again for the home-key
        // check.
        Intent open = nextStarted();
        Activity saver = launch(open).get();
        assertTrue(saver.findViewById(R.id.iv_wallpaper).getBackground() instanceof WallpaperDrawable);
        View lake = saver.findViewById(R.id.lcv), digital = saver.findViewById(R.id.screen_saver_digital_clock);
        lake.performClick(); // the dial fades out, the digital clock fades in
        // Runs 600 ms of looper time so the fade finishes before the visibility and alpha are
        // read.
        idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, lake.getVisibility());
        assertEquals(View.VISIBLE, digital.getVisibility());
        assertEquals("0.0 1.0", lake.getAlpha() + " " + digital.getAlpha());
        screenshot(saver, "background-screen-saver");
        // Produces 14 points from x 20 to 280 at y 200, 20 px apart: the first is DOWN, the last
        // is UP and the rest are MOVE. The event time equals x, so this is a 260 px drag over 260
        // ms that should finish the activity.
        for (int x = 20; x <= 280; x += 20) {
            int action = x == 20 ? MotionEvent.ACTION_DOWN : x == 280 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            saver.findViewById(R.id.swipe_layout).dispatchTouchEvent(MotionEvent.obtain(0, x, action, x, 200, 0));
        }
        assertTrue(saver.isFinishing());
        Activity again = launch(open).get();
        // A CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" is how a Home press arrives.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue(again.isFinishing());

        // Clicking the toggle on the main page turns the preference off; after that a screen
        // broadcast launches nothing.
        buildActivity(MainActivity.class).setup().get().findViewById(R.id.tb_screen_saver).performClick();
        assertFalse(AppPrefs.isScreenSaverEnabled());
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(nextStarted());
        keepLive.destroy();
    }

    /** The home screen removes each widget, then the provider's last one is gone. */
    static void removeAll(ClockWidgetProvider provider, int[] ids) {
        for (int id : ids) provider.onReceive(app(), new Intent(ACTION_APPWIDGET_DELETED).putExtra(EXTRA_APPWIDGET_ID, id));
        provider.onReceive(app(), new Intent(ACTION_APPWIDGET_DISABLED));
    }

    @Test
    public void widgetsAreDrawnKeptRefreshedEachSecondAndTheirServiceStopsWithTheLastOne() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        // Creating the widgets runs each provider, which records the ids in AppPrefs as strings,
        // one set per widget type.
        int[] digital = widgets.createWidgets(DigitalClockWidgetProvider.class, R.layout.layout_digital_clock_widget, 2);
        int[] dial = widgets.createWidgets(DialClockWidgetProvider.class, R.layout.layout_dial_clock_widget, 1);
        assertEquals(new HashSet<>(Arrays.asList("" + digital[0], "" + digital[1])), AppPrefs.getWidgetIds("digital_clock_widget"));
        assertEquals(Collections.singleton("" + dial[0]), AppPrefs.getWidgetIds("dial_clock_widget"));
        assertNotNull(((ImageView) widgets.getViewFor(dial[0]).findViewById(R.id.iv_clock)).getDrawable());
        widgets.getViewFor(digital[0]).findViewById(R.id.ll_root).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Both digital widgets are overwritten with "--" hours so the refresh can be seen when the
        // service rewrites them.
        RemoteViews blank = new RemoteViews(app().getPackageName(), R.layout.layout_digital_clock_widget);
        blank.setTextViewText(R.id.tv_hours, "--");
        AppWidgetManager.getInstance(app()).updateAppWidget(digital, blank);
        ServiceController<ClockWidgetService> refresh = buildService(ClockWidgetService.class).create();
        View view = widgets.getViewFor(digital[1]);
        // Polls up to 30 times, 100 ms apart, until the hours text is no longer "--"; it must then
        // be two digits.
        for (int i = 0; i < 30 && text(view, R.id.tv_hours).equals("--"); i++, Thread.sleep(100)) idleMainLooper();
        assertTrue(text(view, R.id.tv_hours).matches("\\d\\d"));
        refresh.destroy();

        // With the dial widget still present, removing the digital ones clears only their ids and
        // stops no service; removing the last dial widget then stops ClockWidgetService.
        removeAll(new DigitalClockWidgetProvider(), digital);
        assertTrue(AppPrefs.getWidgetIds("digital_clock_widget").isEmpty());
        assertNull(shadowOf(app()).getNextStoppedService());
        removeAll(new DialClockWidgetProvider(), dial);
        assertEquals(ClockWidgetService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void keepAliveIsRestartedByItsReceiverJobSyncAndOwnDestroyAndStopsOnEvent9() throws Exception {
        // Earlier starts are cleared so that nextService() sees only the starts made in this test.
        shadowOf(app()).clearStartedServices();
        KeepLiveReceiver receiver = new KeepLiveReceiver();
        receiver.onReceive(app(), new Intent()); // an intent without an action is ignored
        receiver.onReceive(app(), new Intent(""));
        assertNull(nextService());
        // An intent with the receiver's own action and a remind info logs a keep_live event naming
        // the action, then starts the service.
        receiver.onReceive(app(), new Intent("com.pritezo.keeplive.KeepLiveReceiver")
                .putExtra("extra_key_remind_info", ReminderUtil.createRemindInfo(Intent.ACTION_SCREEN_ON)));
        assertTrue(event("keep_live", "action=screen_on", "sdk_version=35"));
        assertEquals(KEEP_LIVE, nextService());

        JobScheduler jobs = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Waits up to 3 s for the 8 jobs the app schedules at start, so the set below is complete
        // before keep-live adds its own.
        for (int i = 0; i < 30 && jobs.getAllPendingJobs().size() < 8; i++, Thread.sleep(100)) idleMainLooper();
        Set<Integer> reminders = ids(jobs); // scheduled at the app's start: WorkManager's 7 and android-job's 1
        // Creating keep-live must add exactly one job, 1002, served by LakeJobService, and leave
        // the other ids as they were.
        ServiceController<LakeKeepLiveService> keepLive = buildService(LakeKeepLiveService.class).create();
        assertEquals(LakeJobService.class.getName(), jobs.getPendingJob(1002).getService().getClassName());
        reminders.add(1002);
        assertEquals(reminders, ids(jobs));
        // The service is expected to have added an account of the app's type, with automatic sync
        // and a single periodic sync on AUTHORITY.
        Account account = AccountManager.get(app()).getAccountsByType("com.pritezo.clock")[0];
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());

        shadowOf(app()).clearStartedServices();
        ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID); // the sync framework runs the adapter
        ISyncAdapter.Stub.asInterface(buildService(AccountSyncService.class).create().get().onBind(null))
                .startSync(null, AUTHORITY, account, new Bundle());
        assertTrue(event("keep_live", "action=account_sync"));
        assertEquals(KEEP_LIVE, nextService());
        // Besides finishing the job, onStartJob also starts keep-live again.
        assertFalse(buildService(LakeJobService.class).create().get().onStartJob(null)); // the job is done
        assertEquals(KEEP_LIVE, nextService());
        assertNotNull(shadowOf(keepLive.get()).getLastForegroundNotification().getSmallIcon());

        keepLive.destroy(); // ended by the system: it starts again
        assertEquals(KEEP_LIVE, nextService());
        keepLive = buildService(LakeKeepLiveService.class).create();
        // Code 9 makes the service stop itself; a destroy after that does not start it again.
        EventBusHelper.postCode(9);
        assertTrue(shadowOf(keepLive.get()).isStoppedBySelf());
        keepLive.destroy(); // asked to stop: it stays stopped
        assertNull(nextService());
    }

    @Test
    public void remindersTurnBroadcastsWorkAndJobsIntoKeepLiveEvents() throws Exception {
        shadowOf(app()).clearStartedServices();
        // A power-connected broadcast is logged as a keep_live event and starts the service.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(event("keep_live", "action=power_connected"));
        assertEquals(KEEP_LIVE, nextService());

        // An alarm scheduled with 1 is set 3,600,000 ms ahead; the 5 s tolerance absorbs the time
        // spent between scheduling and checking.
        ReminderUtil.scheduleAlarm(app(), "one_time_work_request_media_trigger", 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(3600000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        // Sending the alarm's PendingIntent stands for it firing; the event uses the mapped name,
        // without the "_request" part.
        alarm.operation.send();
        assertTrue(event("action=one_time_work_media_trigger"));

        assertEquals(2, JobManager.instance().getAllJobRequests().size());
        // Each of the two android-job requests is run through JobProxy.Common as the library's
        // worker would run it, and each must report SUCCESS.
        for (JobRequest request : JobManager.instance().getAllJobRequests()) { // as android-job's worker runs them
            JobProxy.Common platform = new JobProxy.Common(app(), new JobCat("test"), request.getJobId());
            assertEquals(Job.Result.SUCCESS, platform.executeJobRequest(platform.getPendingRequest(true, true), null));
        }
        assertTrue(event("action=daily_job"));
        assertTrue(event("action=interval_job"));
    }

    @Test
    public void remoteConfigKeepsItsDefaultsAndAnOpenedAlarmRowShowsNoInterstitial() {
        // Once the fetch settles, the key still holds its default value.
        RemoteConfigManager.getInstance().fetchRemoteConfig();
        idleMainLooper();
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", RemoteConfigManager.getInstance().getString("modify_clock16"));
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Earlier launches are cleared so that the first started activity is the one from the row
        // click.
        shadowOf(app()).clearNextStartedActivities();
        ((RecyclerView) main.findViewById(R.id.rv_alarm_data)).getChildAt(0).performClick();
        idleMainLooper();
        assertEquals(AlarmDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted()); // the interstitial gets no fill: nothing is shown
    }
}
