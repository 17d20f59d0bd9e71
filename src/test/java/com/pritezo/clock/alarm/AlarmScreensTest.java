/*
 * Drives the alarm features end to end under Robolectric from MainActivity's alarm page: adding
 * through the floating button and time picker, toggling rows, editing in the detail screen with
 * its ringtone list and snooze dialog, deleting with undo, and the picker dialog. Results are
 * checked in three places: rows read back from AlarmDatabase (stored), alarms in the shadow
 * AlarmManager keyed by PendingIntent request code (scheduled), and the texts on screen. Each test
 * starts from a freshly set-up MainActivity, which on first use saves one disabled sample alarm.
 */
package com.pritezo.clock.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.AppDriver;
import com.pritezo.clock.R;
import com.pritezo.clock.ui.alarm.RingtoneListActivity;
import com.pritezo.clock.ui.alarm.data.*;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.widget.AlarmPickerDialog;
import com.pritezo.clock.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

/** The alarm jobs through MainActivity's alarm page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // ButterKnife's click bindings stay off after a test that ended before its re-enable ran.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target is null; true lets the next click through.
        enabled.setBoolean(null, true);
        // for the ringtone previews
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start and resume, so the first-use sample alarm is already stored
        // when a test body begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy(); // it leaves the event bus, so later tests' alarm events reach only their own screen
    }

    /**
     * Reads every alarm row fresh from the database, so tests see what was persisted rather than
     * what a screen holds in memory.
     */
    static List<Alarm> stored() {
        List<Alarm> list = new ArrayList<>();
        AlarmCursor cursor = new AlarmDatabase(RuntimeEnvironment.getApplication()).getAlarmCursor();
        while (cursor.moveToNext()) list.add(cursor.getAlarm());
        cursor.close();
        return list;
    }

    /**
     * Skips disabled alarms such as the sample, so it finds the alarm added at that hour; throws
     * with the hour when none matches.
     */
    static Alarm enabledAt(int hour) {
        for (Alarm a : stored()) if (a.getHour() == hour && a.isEnabled()) return a;
        throw new AssertionError(hour);
    }

    /** Ring time by alarm id (the request code). */
    static Map<Long, Long> scheduled() {
        Map<Long, Long> map = new HashMap<>();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Keys are PendingIntent request codes widened to long so they compare with Alarm ids;
        // each value is the trigger time in milliseconds.
        for (ShadowAlarmManager.ScheduledAlarm s : shadowOf(am).getScheduledAlarms())
            map.put((long) shadowOf(s.operation).getRequestCode(), s.getTriggerAtMs());
        return map;
    }

    /**
     * Expected ring time, from the current clock, of a non-repeating alarm at that hour and
     * minute, using Alarm's own rule that AlarmRulesTest checks.
     */
    static long nextAt(int hour, int minute) {
        return Alarm.newBuilder().setHour(hour).setMinute(minute).build().ringTimeAfter(System.currentTimeMillis());
    }

    /**
     * Takes an Activity, reading from its decor view, or any View, so rows, dialogs and screens
     * share one lookup.
     */
    private static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so the work it posts, including recorded activity
     * starts, has run before anything is asserted.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so the list has laid out current rows, then finds the visible row whose time
     * text matches, such as "07:30".
     */
    private View row(String time) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.rv_alarm_data);
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), R.id.tv_time).equals(time)) return list.getChildAt(i);
        throw new AssertionError(time);
    }

    private String sampleTime() {
        return String.format(Locale.US, "%02d:%02d", stored().get(0).getHour(), stored().get(0).getMinute());
    }

    /**
     * The floating button opens a TimePickerDialog; setting the time and pressing its positive
     * button adds the alarm.
     */
    private void addThroughFab(int hour, int minute) {
        click(main.findViewById(R.id.fab_add));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * A row click only records the detail activity's start, so it is launched here and idled
     * before use.
     */
    private Activity openDetail(String time) {
        click(row(time));
        Activity detail = AppDriver.launch(AppDriver.nextStarted()).get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    @Test
    public void firstUseSavesOneDisabledSampleAlarmOnlyOnce() {
        Alarm sample = stored().get(0);
        assertEquals(1, stored().size());
        assertFalse(sample.isEnabled());
        assertEquals(nextAt(sample.getHour(), sample.getMinute()), System.currentTimeMillis() + 86400000L, 300000); // now, give or take a slow start
        // The sample is disabled, so nothing is registered with AlarmManager.
        assertTrue(scheduled().isEmpty());
        assertFalse(AppPrefs.isFirstUse());
        assertFalse(((ToggleButton) row(sampleTime()).findViewById(R.id.tb_enable)).isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.ll_latest_alarm).getVisibility());

        // Deleting the sample and building a new screen shows that the first-use flag stops a
        // second sample from being saved.
        main.alarmStore.delete(sample);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_alarms).getVisibility());
    }

    @Test
    public void fabAddsEnabledScheduledAlarmsShownInTheList_bannerShowsTheSoonest() {
        addThroughFab(22, 15);
        // Taken before the second add, so the banner's last update happened at or after this time.
        long before = System.currentTimeMillis();
        addThroughFab(7, 30);
        // Three rows: the disabled sample plus the two added, of which only the two enabled ones
        // are scheduled.
        assertEquals(3, stored().size());
        assertEquals(nextAt(7, 30), (long) scheduled().get(enabledAt(7).getId()));
        assertEquals(nextAt(22, 15), (long) scheduled().get(enabledAt(22).getId()));
        assertEquals(2, scheduled().size());

        // Rows show 24-hour time with an AM/PM marker beside it, and a new alarm's ringtone name
        // reads "None".
        View row = row("07:30");
        assertEquals("AM", text(row, R.id.tv_time_system));
        assertEquals("PM", text(row("22:15"), R.id.tv_time_system));
        assertEquals("None", text(row, R.id.tv_ringtone_name));
        assertTrue(((ToggleButton) row.findViewById(R.id.tb_enable)).isChecked());
        long soonest = Math.min(nextAt(7, 30), nextAt(22, 15));
        String banner = text(main, R.id.tv_latest_alarm); // worked out since `before`: a minute may have turned since
        if (!banner.equals(DurationFormatter.formatDuration(main, soonest - before, true)))
            assertEquals(DurationFormatter.formatDuration(main, soonest - System.currentTimeMillis(), true), banner);
    }

    @Test
    public void rowToggleSchedulesAndCancels() {
        Alarm sample = stored().get(0);
        // Each toggle flips enabled in the database and registers, then removes, the AlarmManager
        // entry under the alarm's id.
        click(row(sampleTime()).findViewById(R.id.tb_enable));
        assertTrue(stored().get(0).isEnabled());
        assertEquals(nextAt(sample.getHour(), sample.getMinute()), (long) scheduled().get(sample.getId()));

        click(row(sampleTime()).findViewById(R.id.tb_enable));
        assertFalse(stored().get(0).isEnabled());
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void detailSaveStoresAndReschedules_cancelAndAnEmptyRingtoneResultChangeNothing() {
        // An hour that always differs from the sample's, wrapping 23 to 0.
        int otherHour = (stored().get(0).getHour() + 1) % 24;
        Activity detail = openDetail(sampleTime());
        ((TimePicker) detail.findViewById(R.id.time_picker)).setHour(otherHour);
        click(detail.findViewById(R.id.tv_cancel));
        assertNotEquals(otherHour, stored().get(0).getHour());

        detail = openDetail(sampleTime());
        TimePicker picker = detail.findViewById(R.id.time_picker);
        picker.setHour(6);
        picker.setMinute(45);
        // The detail screen recomputes its set-for text as the picker moves, matching the duration
        // until the next 06:45.
        assertEquals(DurationFormatter.formatDuration(detail, nextAt(6, 45) - System.currentTimeMillis(), true),
                text(detail, R.id.tv_alarm_set_for));
        RecyclerView days = detail.findViewById(R.id.rv_recurring_days);
        // Day rows 1 and 3 become Monday and Wednesday in the saved repeat days, as the final
        // fields string shows.
        click(days.getChildAt(1).findViewById(R.id.cb_day_of_week));
        click(days.getChildAt(3).findViewById(R.id.cb_day_of_week));

        click(detail.findViewById(R.id.ll_ringtone));
        Intent request = AppDriver.nextStarted();
        Activity ringtones = AppDriver.launch(request).get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ringtones.findViewById(R.id.rv_system_ringtone_list);
        click(list.getChildAt(2)); // silent, then the three built-in sounds
        click(ringtones.findViewById(R.id.tv_confirm));
        // Robolectric does not deliver results between activities, so the ringtone list's result
        // is handed to the detail screen here.
        shadowOf(detail).receiveResult(request, shadowOf(ringtones).getResultCode(), shadowOf(ringtones).getResultIntent());
        assertEquals("Cuckoo Two", text(detail, R.id.tv_ringtone_name));

        // A pick that comes back without a choice leaves the ringtone as it was.
        click(detail.findViewById(R.id.ll_ringtone));
        shadowOf(detail).receiveResult(AppDriver.nextStarted(), Activity.RESULT_OK, new Intent());
        click(detail.findViewById(R.id.ll_ringtone));
        shadowOf(detail).receiveResult(AppDriver.nextStarted(), Activity.RESULT_OK, null);
        assertEquals("Cuckoo Two", text(detail, R.id.tv_ringtone_name));

        click(detail.findViewById(R.id.ll_alarm_snooze));
        // The third snooze choice gives the snooze length of 5 seen in the saved fields.
        click(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_list)).getChildAt(2).findViewById(R.id.rl_item_root));
        click(detail.findViewById(R.id.tb_vibrate));
        ((EditText) detail.findViewById(R.id.et_alarm_label)).setText("Gym");
        click(detail.findViewById(R.id.tv_save));

        Alarm saved = stored().get(0);
        // Expected: id, 6:45, now enabled, the label, the raw resource id as ringtone, vibrate
        // off, Monday and Wednesday, snooze 5, not snoozed.
        assertEquals(saved.getId() + " 6:45 true Gym " + R.raw.cuckoo_two
                        + " false [false, true, false, true, false, false, false] 5 0", AlarmRulesTest.fields(saved));
        assertEquals(saved.ringTimeAfter(System.currentTimeMillis()), (long) scheduled().get(saved.getId()));
        assertEquals("Mon Wed", text(row("06:45"), R.id.tv_alarm_repeat));
    }

    @Test
    public void recreatedDetailAndRingtoneListKeepTheirAlarmAndRingtone() {
        click(row(sampleTime()));
        ActivityController<Activity> detail = AppDriver.launch(AppDriver.nextStarted());
        ((TimePicker) detail.get().findViewById(R.id.time_picker)).setHour(6);
        // recreate destroys and rebuilds the activity, so the later save shows the picked hour
        // survived through saved state.
        detail.recreate();
        click(detail.get().findViewById(R.id.ll_alarm_snooze));
        ShadowDialog.getLatestDialog().dismiss();

        // Starts the ringtone list directly with the cuckoo_two resource id as the current choice;
        // after recreation, confirming must still return it.
        RingtoneListActivity.start(detail.get(), String.valueOf(R.raw.cuckoo_two), 1);
        Intent request = AppDriver.nextStarted();
        ActivityController<Activity> ringtones = AppDriver.launch(request);
        ringtones.recreate();
        click(ringtones.get().findViewById(R.id.tv_confirm));
        shadowOf(detail.get()).receiveResult(request, shadowOf(ringtones.get()).getResultCode(), shadowOf(ringtones.get()).getResultIntent());
        click(detail.get().findViewById(R.id.tv_save));
        assertEquals("6 " + R.raw.cuckoo_two, stored().get(0).getHour() + " " + stored().get(0).getRingtoneUri());
    }

    @Test
    public void deleteFromDetailShowsSnackbarWhoseUndoBringsTheStoredAlarmBack() {
        addThroughFab(23, 59);
        Alarm alarm = enabledAt(23);
        Activity detail = openDetail("23:59");
        ((TimePicker) detail.findViewById(R.id.time_picker)).setHour(6); // not saved
        // Deleting removes both the stored row and the scheduled alarm straight away, and the main
        // screen shows the snackbar.
        click(detail.findViewById(R.id.ll_delete));
        assertEquals(1, stored().size());
        assertFalse(scheduled().containsKey(alarm.getId()));
        assertEquals("Alarm deleted", text(main, com.google.android.material.R.id.snackbar_text));

        // Undo writes the deleted alarm back under its old id with 23:59, not the unsaved 06:00,
        // and schedules it again; row then throws unless the list shows it.
        click(main.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(alarm.getId(), enabledAt(23).getId());
        assertEquals(nextAt(23, 59), (long) scheduled().get(alarm.getId()));
        row("23:59");
    }

    @Test
    public void alarmPickerDialogReportsToAlarmStore() {
        // The dialog reports straight to the activity's alarm store, so saving must add and
        // schedule the alarm as the floating-button path does.
        AlarmPickerDialog dialog = new AlarmPickerDialog(main);
        dialog.setListener(main.alarmStore);
        dialog.show();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(9);
        picker.setMinute(5);
        click(dialog.findViewById(R.id.tv_save));
        assertEquals(nextAt(9, 5), (long) scheduled().get(enabledAt(9).getId()));
        row("09:05");
    }
}
