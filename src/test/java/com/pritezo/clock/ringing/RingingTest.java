/*
 * Runs whole alarm cycles under Robolectric. An alarm saved to AlarmDatabase is scheduled with
 * AlarmManager; firing its PendingIntent opens AlarmAlarmActivity, which starts
 * AlarmRingtoneService to play, vibrate and post a foreground notification. save writes an alarm,
 * ring fires the next scheduled one and builds the screen and the service, and click or a
 * notification action ends the ring. After that, stored reads the alarm back from the database and
 * the shadow AlarmManager shows what comes next. A create listener set in setUp records every
 * MediaPlayer in players, so silent can check the first player together with the vibrator.
 */
package com.pritezo.clock.ringing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pritezo.clock.AppDriver;
import com.pritezo.clock.R;
import com.pritezo.clock.keeplive.LakeKeepLiveService;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.data.AlarmCursor;
import com.pritezo.clock.ui.alarm.data.AlarmDatabase;
import com.pritezo.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.pritezo.clock.ui.alarm.ringtone.playback.AlarmRingtoneService;
import com.pritezo.clock.ui.alarm.ringtone.playback.RingtonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** An alarm that comes due rings, snoozes, dismisses, times out, and is scheduled again by the keep-alive service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingingTest {
    /**
     * Milliseconds in one minute, used for snooze and timeout lengths.
     */
    private static final long MIN = 60000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private AlarmAlarmActivity screen;
    private ServiceController<AlarmRingtoneService> service;

    @Before
    public void setUp() {
        // Every data source is reported as 30000 ms long with no preparation delay, so any URI a
        // player is given can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Players are recorded in creation order; silent looks only at index 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Stores an enabled alarm at now + minutes (0: the current minute, just come due) the way the app saves one. */
    private Alarm save(int minutes, String ringtone, boolean vibrate, int snooze, boolean... repeat) {
        // Only the hour and minute are copied into the alarm: 0 minutes gives the current minute
        // and 180 gives three hours on, which may fall on the next day.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        Alarm alarm = Alarm.newBuilder().setHour(at.get(Calendar.HOUR_OF_DAY)).setMinute(at.get(Calendar.MINUTE))
                .setEnabled(true).setVibrate(vibrate).setRingtoneUri(ringtone).build();
        alarm.setLabel("Wake up");
        alarm.setSnoozeLength(snooze);
        // With no repeat days given, the alarm rings once.
        if (repeat.length > 0) alarm.setRepeatDays(repeat);
        // save is what schedules the alarm with AlarmManager, which ring relies on; the keep-alive
        // test uses write, which schedules nothing.
        new AlarmDatabase(app).save(alarm);
        return alarm;
    }

    /** Fires what AlarmManager holds next, opens the screen it starts and runs the service the screen starts. */
    private ScheduledAlarm ring() throws Exception {
        // getNextScheduledAlarm removes the earliest alarm from the shadow's list, so later peeks
        // show what is scheduled after it.
        ScheduledAlarm due = shadowOf(alarmManager).getNextScheduledAlarm();
        due.operation.send();
        screen = AppDriver.<AlarmAlarmActivity>launch(AppDriver.nextStarted()).get();
        Intent started;
        // Other started services are skipped until the ringtone service's intent comes up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(AlarmRingtoneService.class.getName()));
        // The service is built from that exact intent with start id 1; intents sent later by
        // notification actions are delivered with start id 2.
        service = Robolectric.buildService(AlarmRingtoneService.class, started).create().startCommand(0, 1);
        // Idling runs the posted work, so playback and vibration have started before any
        // assertion.
        ShadowLooper.idleMainLooper();
        return due;
    }

    /** Taps the view and lets the main looper run, which also re-arms ButterKnife's (static) click debounce. */
    private void click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Notification ringingNotification() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    /**
     * Scans every row for a matching id and returns a freshly read Alarm, or null if none matches;
     * the cursor is closed on every path.
     */
    private Alarm stored(Alarm alarm) {
        try (AlarmCursor cursor = new AlarmDatabase(app).getAlarmCursor()) {
            while (cursor.moveToNext()) {
                if (cursor.getAlarm().getId() == alarm.getId()) {
                    return cursor.getAlarm();
                }
            }
        }
        return null;
    }

    /**
     * Silent means the vibrator is off and either no player was created or the first one has
     * reached END.
     */
    private boolean silent() {
        return !shadowOf(vibrator).isVibrating()
                && (players.isEmpty() || players.get(0).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void dueAlarmOpensTheRingingScreenAndRingsInTheForeground() throws Exception {
        // The first alarm is two minutes ahead with a raw resource id as its ringtone; the later
        // one is three hours ahead with an empty ringtone.
        Alarm first = save(2, String.valueOf(R.raw.cuckoo_one), true, 5);
        Alarm later = save(180, "", true, 5);

        ScheduledAlarm due = ring();
        // The alarm fired is the earlier one, and the later one is then next in AlarmManager at
        // its own ring time.
        assertEquals(first.ringTimeAfter(System.currentTimeMillis()), due.getTriggerAtMs());
        assertEquals(later.ringTimeAfter(System.currentTimeMillis()), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());

        assertEquals("Wake up", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(((ViewGroup) screen.findViewById(R.id.header_container)).getChildAt(0) instanceof TextClock);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        AppDriver.screenshot(screen, "ringing_screen");

        ShadowMediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(AudioManager.STREAM_ALARM, player.getTheAudioStreamType());
        // A raw resource ringtone is played without a source URI.
        assertNull(player.getSourceUri());
        assertTrue(shadowOf(vibrator).isVibrating());
        Notification notification = ringingNotification();
        assertEquals("Wake up", notification.extras.getString(Notification.EXTRA_TITLE));
        // Snooze is action 0 and dismiss is action 1; the tests below send the actions by these
        // indexes.
        assertEquals("Snooze", notification.actions[0].title.toString());
        assertEquals("Dismiss", notification.actions[1].title.toString());
    }

    @Test
    public void snoozeStopsRingingAndRingsAgainAfterTheSnoozeLength() throws Exception {
        Uri content = Uri.parse("content://media/internal/audio/media/7");
        Alarm alarm = save(0, content.toString(), true, 5);
        ring();
        assertEquals(content, players.get(0).getSourceUri());

        // before and after bracket the click, so the snooze time must lie 5 minutes after some
        // instant within it.
        long before = System.currentTimeMillis();
        click(R.id.btn_left);
        long after = System.currentTimeMillis();
        assertTrue(screen.isFinishing());
        // The left button stops the service; the test then destroys it by hand so its players and
        // vibration are released before silent is checked.
        assertEquals(AlarmRingtoneService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(silent());
        long next = shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next >= before + 5 * MIN && next <= after + 5 * MIN);
        // The snooze time is also stored in the alarm, equal to the scheduled trigger.
        assertEquals(next, stored(alarm).getSnoozedUntil());

        // The snoozed ring: its notification's snooze action snoozes again and closes the screen.
        players.clear();
        ring();
        ringingNotification().actions[0].actionIntent.send();
        before = System.currentTimeMillis();
        // The snooze action's PendingIntent starts the service again, and its intent is delivered
        // here as a new command.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(silent());
        assertTrue(screen.isFinishing());
        next = shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next >= before + 5 * MIN && next <= System.currentTimeMillis() + 5 * MIN);
    }

    @Test
    public void dismissSwitchesOffAOneTimeAlarmAndMovesARepeatingOneToItsNextDay() throws Exception {
        Alarm once = save(0, "", true, 5);
        ring();
        ringingNotification().actions[1].actionIntent.send();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(silent());
        assertTrue(screen.isFinishing());
        // Dismissing a one-time alarm switches it off and leaves nothing scheduled.
        assertFalse(stored(once).isEnabled());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // Repeating today and two days on: dismissed today, it next rings in two days at the same time.
        Calendar expected = Calendar.getInstance();
        // The expected time keeps the current hour and minute with seconds cleared, matching a
        // ring at the start of the minute.
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        boolean[] days = new boolean[7];
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so today is index DAY_OF_WEEK - 1 and
        // two days on is (DAY_OF_WEEK + 1) % 7; on a Friday, 6, this marks indexes 5 and 0.
        days[expected.get(Calendar.DAY_OF_WEEK) - 1] = true;
        days[(expected.get(Calendar.DAY_OF_WEEK) + 1) % 7] = true;
        Alarm repeating = save(0, "", true, 5, days);
        ring();
        click(R.id.btn_right);
        assertTrue(screen.isFinishing());
        // Dismissed today, the repeating alarm stays enabled and is scheduled two days later at
        // the same minute.
        expected.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(expected.getTimeInMillis(), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(stored(repeating).isEnabled());
    }

    @Test
    public void zeroSnoozeLengthMakesTheLeftButtonDismiss() throws Exception {
        // A snooze length of 0 turns the left button into dismiss: the alarm is switched off and
        // nothing is scheduled.
        Alarm alarm = save(0, "", true, 0);
        ring();
        click(R.id.btn_left);
        assertFalse(stored(alarm).isEnabled());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void unansweredAlarmIsSilencedAfterTheTimeoutAndLeavesAMissedAlarmNotification() throws Exception {
        // The timeout is stored as the string "5", read as minutes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_ringing_timeout", "5").apply();
        Alarm alarm = save(0, String.valueOf(R.raw.cuckoo_two), true, 5);
        ring();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // One second before 5 minutes it is still ringing; the last second silences it, stops the
        // service and switches the alarm off.
        ShadowLooper.idleMainLooper(5 * MIN - 1000, TimeUnit.MILLISECONDS);
        assertFalse(silent());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(silent());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(stored(alarm).isEnabled());
        // The timed-out screen hides its buttons, shows the silenced text and leaves exactly one
        // missed-alarm notification.
        assertEquals(View.GONE, screen.findViewById(R.id.buttons_container).getVisibility());
        assertEquals("Alarm silenced after 5 min", ((TextView) screen.findViewById(R.id.auto_silenced_text)).getText().toString());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Missed alarm", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        AppDriver.screenshot(screen, "ringing_silenced");

        // The ok button closes the screen and cancels that notification.
        click(R.id.ok);
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void alarmDueWhileAnotherRingsIsDismissedAsMissed() throws Exception {
        save(0, "", false, 5);
        ring();
        Alarm second = save(0, "", false, 5);
        // The second alarm fires while the first screen is open; its intent is delivered to that
        // screen as a new intent.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, AppDriver.nextStarted());
        assertFalse(stored(second).isEnabled());
        // The second alarm is switched off and leaves a notification tagged "AlarmAlarmActivity"
        // under its int id.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("AlarmAlarmActivity", second.getIntId()));
    }

    @Test
    public void emptyRingtoneRingsSilentlyWithoutFailing() throws Exception {
        save(0, "", false, 5);
        ring();
        // An empty ringtone creates no MediaPlayer at all.
        assertTrue(players.isEmpty());
        // A player without a data source fails to prepare, as on a phone, and plays nothing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // play with a null URI must not throw, and the running ring keeps its notification and
        // title.
        new RingtonePlayer(app, null).play();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNotNull(ringingNotification());
        assertEquals("Wake up", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void keepAliveRestartSchedulesEveryEnabledAlarmAgain() {
        AlarmDatabase db = new AlarmDatabase(app);
        Alarm plain = Alarm.newBuilder().setHour(7).setMinute(30).setEnabled(true).build();
        Alarm snoozed = Alarm.newBuilder().setHour(9).setMinute(0).setEnabled(true).build();
        snoozed.setSnoozedUntil(System.currentTimeMillis() + 7 * MIN);
        Alarm off = Alarm.newBuilder().setHour(8).setMinute(0).setEnabled(false).build();
        // write stores the alarms without scheduling them, as the next assertion checks.
        db.write(plain);
        db.write(snoozed);
        db.write(off);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // Destroyed at the end: a live one would keep handling later tests' notification events.
        ServiceController<LakeKeepLiveService> keepLive = Robolectric.buildService(LakeKeepLiveService.class).create();
        // Creating the service schedules each enabled alarm and none that is off, two in all: the
        // plain one at its next ring time and the snoozed one at its snooze end.
        List<ScheduledAlarm> scheduled = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        List<Long> times = new ArrayList<>();
        for (ScheduledAlarm s : scheduled) {
            times.add(s.getTriggerAtMs());
        }
        assertTrue(times.contains(plain.ringTimeAfter(System.currentTimeMillis())));
        assertTrue(times.contains(snoozed.getSnoozedUntil()));
        keepLive.destroy();
    }
}
