/*
 * Shows the stored alarms in a RecyclerView and a banner with the time until the soonest enabled
 * alarm, or an empty-state layout when there are none. The alarms are read from AlarmDatabase into
 * one shared list, which the adapter receives. refreshAlarms rereads that list on setup and on
 * event-bus codes 0 and 10. The floating action button opens a time picker whose result is saved
 * as a new enabled alarm through the host activity's alarmStore. The view fields are set by the
 * binding class and nulled on unbind, and refreshAlarms and updateLatestAlarm check for null
 * before using them.
 */
package com.pritezo.clock.ui.alarm;

import android.app.TimePickerDialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritezo.clock.R;
import com.pritezo.clock.adapter.AlarmRvAdapter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BaseFragment;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.alarm.helper.AlarmHelper;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.data.AlarmCursor;
import com.pritezo.clock.ui.alarm.data.AlarmDatabase;
import com.pritezo.clock.ui.alarm.data.AlarmPage;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.widget.AlarmPickerDialog;
import com.pritezo.clock.ui.widget.DividerDecoration;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.CityTimeZoneRepository;
import com.pritezo.clock.util.DurationFormatter;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AlarmClockFragment extends BaseFragment implements
        AlarmPage,
        TimePickerDialog.OnTimeSetListener {

    RecyclerView mRvAlarmData;

    LinearLayout mLlLatestAlarm;

    TextView mTvLatestAlarm;

    LinearLayout mLlNoAlarms;


    /**
     * Created once and handed to the adapter in setupViews. refreshAlarms clears and refills this
     * same instance in place rather than assigning a new list, so the reference the adapter was
     * given is the one that changes.
     */
    private List<Alarm> alarms = new ArrayList<>();
    private AlarmRvAdapter adapter;

    /**
     * Created lazily by initAlarms or refreshAlarms, whichever runs first.
     */
    private AlarmDatabase alarmDb;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm_clock;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Appends every database row to alarms without clearing it first, then runs the first-use
     * seeding. The first-use flag is cleared even when alarms already exist, so seeding is
     * considered only once.
     */
    private void initAlarms() {
        alarmDb = new AlarmDatabase(hostActivity);
        AlarmCursor alarmCursor = alarmDb.getAlarmCursor();
        while (alarmCursor.moveToNext()) {
            alarms.add(alarmCursor.getAlarm());
        }
        alarmCursor.close();

        // 采用第一次使用的轻松引导的逻辑，自动添加一项闹钟
        if (AppPrefs.isFirstUse()) {
            // A seed alarm is added only when the database is empty, set to the current hour and
            // minute.
            if (alarms.size() == 0) {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(hostActivity, RingtoneManager.TYPE_ALARM);
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                Alarm.Builder builder = Alarm.newBuilder();
                builder.setHour(calendar.get(Calendar.HOUR_OF_DAY)).setMinute(calendar.get(Calendar.MINUTE))
                        .setVibrate(true).setRingtoneUri(uri == null ? "" : uri.toString());
                Alarm alarm = builder.build();
                alarm.setLabel(AlarmHelper.getDefaultLabel(hostActivity));
                // Stored disabled, so updateLatestAlarm skips it and it adds no countdown.
                alarm.setEnabled(false);
                hostActivity.alarmStore.save(alarm);
            }

            AppPrefs.markFirstUseDone();
        }
    }


    public static AlarmClockFragment newInstance() {
        return new AlarmClockFragment();
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        // Posts event code 5 with a NotificationBean of 0; resume posts the same message.
        EventBusHelper.postCodeWithData(5, new NotificationBean(0));

        // Must run before the adapter is built, because the adapter is given the list initAlarms
        // fills and the hostActivity.alarmController.
        initAlarms();
        adapter = new AlarmRvAdapter(R.layout.layout_alarm_rv_item, alarms, hostActivity.alarmController);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        LinearLayoutManager llm = new LinearLayoutManager(hostActivity);
        llm.setOrientation(RecyclerView.VERTICAL);

        RecyclerView.ItemDecoration divider = new DividerDecoration(hostActivity,
                RecyclerView.VERTICAL, R.drawable.shape_divider_vertical_default, false);
        mRvAlarmData.addItemDecoration(divider);


        mRvAlarmData.setLayoutManager(llm);
        mRvAlarmData.setAdapter(adapter);
        ((MainActivity)hostActivity).mFab.show();

        // Reloads the list from scratch and picks between the list and the empty-state layout.
        refreshAlarms();
    }

    /**
     * Returns without doing anything while any bound view is null, for example after unbind, so
     * event-bus messages that arrive then are ignored. Otherwise it rereads every alarm into the
     * shared list, shows either the list with the countdown or the empty layout, and notifies the
     * adapter.
     */
    private void refreshAlarms() {
        if (mLlLatestAlarm == null || mLlNoAlarms == null || mRvAlarmData == null) {
            return;
        }
        if (alarmDb == null) {
            alarmDb = new AlarmDatabase(hostActivity);
        }
        AlarmCursor alarmCursor = alarmDb.getAlarmCursor();
        alarms.clear();
        while (alarmCursor.moveToNext()) {
            alarms.add(alarmCursor.getAlarm());
        }
        alarmCursor.close();
        if (alarms.size() == 0) {
            mLlLatestAlarm.setVisibility(View.GONE);
            mLlNoAlarms.setVisibility(View.VISIBLE);
            mRvAlarmData.setVisibility(View.GONE);
        } else {
            updateLatestAlarm();
            mRvAlarmData.setVisibility(View.VISIBLE);
            mLlNoAlarms.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects, for each enabled alarm, the milliseconds until it sounds, sorts them ascending and
     * shows the smallest. For example, one alarm due in 3,600,000 ms and another snoozed until now
     * plus 300,000 ms give the list [3600000, 300000], which sorts so that 300000 is shown.
     * Disabled alarms are skipped, and the banner is hidden when no alarm is enabled.
     */
    private void updateLatestAlarm() {
        if (alarms == null || alarms.size() <= 0) return;
        if (mLlLatestAlarm != null && mTvLatestAlarm != null) {
            List<Long> futureAlarms = new ArrayList<>();
            for (Alarm alarm : alarms) {
                if (alarm.isEnabled()) {
                    // A snoozedUntil of 0 is treated as not snoozed; otherwise the remaining
                    // snooze time replaces the regular next-alarm time.
                    futureAlarms.add(alarm.getSnoozedUntil() != 0L
                            ? alarm.getSnoozedUntil() - System.currentTimeMillis() : alarm.getTimeUntilNextAlarm());
                }
            }
            if (futureAlarms.size() == 0) {
                mLlLatestAlarm.setVisibility(View.GONE);
                return;
            }
            mLlLatestAlarm.setVisibility(View.VISIBLE);
            Collections.sort(futureAlarms);
            mTvLatestAlarm.setText(DurationFormatter.formatDuration(hostActivity, futureAlarms.get(0), true));
        }
    }


    @Override
    protected void onMessage(EventMessage event) {
        // Codes 0 and 10 both trigger a full reload; every other code is ignored.
        int code = event.getType();
        switch (code) {
            case 0:
            case 10:
                refreshAlarms();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the list is emptied here; initAlarms on a
        // recreated view then appends to an empty list instead of duplicating entries.
        if (alarms != null) {
            alarms.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onFabClick(FloatingActionButton fab) {
        MobclickAgent.onEvent(fab.getContext(), "add_alarm");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Calendar now = Calendar.getInstance();
            TimePickerDialog tpd =
                    new TimePickerDialog(fab.getContext(), ThemeHelper.getCurrentTheme() == 3 ?
                            R.style.FreshThemeTimePickerDialogTheme : R.style.CuckooThemeTimePickerDialogTheme, this,
                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            CityTimeZoneRepository.is24HourFormat(fab.getContext()));
            tpd.show();
        } else {
            AlarmPickerDialog apd = new AlarmPickerDialog(fab.getContext());
            apd.setListener(((BaseActivity) fab.getContext()).alarmStore);
            apd.show();
        }
    }


    /**
     * The per-tick callback from AlarmPage is left empty; the countdown is only recomputed on
     * refresh and resume.
     */
    @Override
    public void onTimeUpdate(long timeMillis) {
        // Do nothing.
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlarmFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlarmFragment");
        // Time has passed while paused, so the countdown is recomputed.
        updateLatestAlarm();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Map<String, String> values = MapUtils.toMap(Pair.create("time", hourOfDay + ":" + minute));
        MobclickAgent.onEvent(view.getContext(), "save_alarm", values);
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(view.getContext(), RingtoneManager.TYPE_ALARM);
        Alarm.Builder builder = Alarm.newBuilder();
        builder.setHour(hourOfDay).setMinute(minute)
                .setVibrate(true).setRingtoneUri(uri == null ? "" : uri.toString());
        Alarm alarm = builder.build();
        alarm.setLabel(AlarmHelper.getDefaultLabel(view.getContext()));
        alarm.setEnabled(true);
        // If the fragment has lost its activity by the time the dialog returns, the alarm is not
        // saved.
        if (hostActivity != null) {
            hostActivity.alarmStore.save(alarm);
        }
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void resume() {
        onResume();
        // Reposts the same code-5 message that setupViews sends.
        EventBusHelper.postCodeWithData(5, new NotificationBean(0));
    }

}
