/*
 * Edit screen for one Alarm, received as a Parcelable under "common_extra_key_alarm" from start,
 * or restored from saved state. Edits to time, vibration and ringtone rebuild the alarm through
 * toBuilder and make the rebuilt object current, while snooze length is set directly on it.
 * Nothing is persisted until saveAlarm writes and reschedules through alarmController, or
 * clickDelete removes the alarm through alarmStore; cancel only finishes. The ringtone is chosen
 * in RingtoneListActivity and comes back through onActivityResult under RINGTONE_REQUEST_CODE.
 */
package com.pritezo.clock.ui.alarm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.R;
import com.pritezo.clock.adapter.RecurringDaysRvAdapter;
import com.pritezo.clock.adapter.SnoozeListRvAdapter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.bean.RingtoneBean;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.widget.CustomDialog;
import com.pritezo.clock.util.AppUtils;
import com.pritezo.clock.util.DurationFormatter;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.StatusBarUtils;
import com.pritezo.clock.util.RingtoneHelper;
import com.pritezo.clock.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Map;

public class AlarmDetailActivity extends BaseActivity implements
        TimePicker.OnTimeChangedListener {

    RelativeLayout root;

    RelativeLayout mRlToolBar;

    TimePicker mTimePicker;

    RecyclerView mRvRecurringDays;

    TextView mTvAlarmSetFor;

    LinearLayout mLlRingtone;

    TextView mTvRingtoneName;

    LinearLayout mLlAlarmSnooze;

    TextView mTvAlarmSnooze;

    ToggleButton mTbVibrate;

    EditText mEtAlarmLabel;

    /**
     * The working copy being edited. It stays null when neither saved state nor the intent
     * supplies one; then bindAlarmViews skips the per-alarm binding and save and delete only
     * finish.
     */
    private Alarm alarm;

    /**
     * Matched in onActivityResult to recognise the ringtone picker's result.
     */
    private static final int RINGTONE_REQUEST_CODE = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Must come first, because bindAlarmViews reads alarm.
        restoreAlarm(savedInstanceState);
        setupToolbar();
        bindAlarmViews();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.fitStatusBar(mRlToolBar);
        }
    }

    private void bindAlarmViews() {
        if (alarm != null) {
            mTvAlarmSetFor.setText(DurationFormatter.formatDuration(this, alarm.getTimeUntilNextAlarm(), true));

            // The picker is always shown in 24-hour form, whatever the system setting.
            mTimePicker.setIs24HourView(true);
            // Backward compatibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setHour and setMinute exist only from API 23; older versions use the deprecated
                // setters.
                mTimePicker.setHour(alarm.getHour());
                mTimePicker.setMinute(alarm.getMinute());
            } else {
                mTimePicker.setCurrentHour(alarm.getHour());
                mTimePicker.setCurrentMinute(alarm.getMinute());
            }
            // Attached after the initial time is set, so setting the saved hour and minute does
            // not trigger an onTimeChanged rebuild.
            mTimePicker.setOnTimeChangedListener(this);


            // Weekday letters come from a string array and are shown in a horizontal list together
            // with the alarm's repeat days.
            RecurringDaysRvAdapter recurringDaysRvAdapter = new RecurringDaysRvAdapter(R.layout.layout_recurringdays_rv_item,
                    Arrays.asList(getResources().getStringArray(R.array.day_of_week_prefix_letter_array)), alarm.getRepeatDays());

            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(RecyclerView.HORIZONTAL);

            mRvRecurringDays.setLayoutManager(llm);
            mRvRecurringDays.setAdapter(recurringDaysRvAdapter);

            mTvRingtoneName.setText(RingtoneHelper.getRingtoneTitle(context, alarm.getRingtoneUri()));

            mTvAlarmSnooze.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(alarm.getSnoozeLength())));

            mTbVibrate.setChecked(alarm.isVibrateEnabled());
            mTbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Logs "1" or "0" for the new state, rebuilds the alarm with the vibrate flag,
                    // copies the rebuilt values into the old object, and then makes the rebuilt
                    // object current.
                    Map<String, String> values = MapUtils.toMap(Pair.create("switch", isChecked ? "1" : "0"));
                    MobclickAgent.onEvent(AlarmDetailActivity.this, "vibrate_on_ring", values);
                    Alarm.Builder builder = alarm.toBuilder();
                    builder.setVibrate(isChecked);
                    Alarm newAlarm = builder.build();
                    alarm.copyFrom(newAlarm);
                    alarm = newAlarm;
                }
            });

            mEtAlarmLabel.setText(alarm.getLabel());
        }

        // Runs even when alarm is null; a theme id of 3 selects the alternative toggle background
        // and picker tint.
        if (ThemeHelper.getCurrentTheme() == 3) {
            mTbVibrate.setBackground(context.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg_fresh));
        } else {
            mTbVibrate.setBackground(context.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg));
        }


        int color = ThemeHelper.getCurrentTheme() == 3 ? R.color.fresh_fab_color : R.color.colorSaveOne;
        AppUtils.tintTimePicker(this, mTimePicker, color);
    }

    /**
     * Puts the alarm under the same key restoreAlarm reads; the value must be Parcelable because
     * restoreAlarm casts to it.
     */
    public static void start(Activity activity, Alarm alarm) {
        Intent intent = new Intent(activity, AlarmDetailActivity.class);
        intent.putExtra("common_extra_key_alarm", alarm);
        activity.startActivity(intent);
    }

    /**
     * Saved state takes priority over the intent, so edits written by onSaveInstanceState survive
     * recreation. With neither source available, alarm stays null.
     */
    private void restoreAlarm(Bundle savedInstanceState) {
        Parcelable parcelable;
        if (savedInstanceState != null) {
            parcelable = savedInstanceState.getParcelable("common_extra_key_alarm");
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            parcelable = intent.getParcelableExtra("common_extra_key_alarm");
        }
        alarm = (Alarm) parcelable;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void cancelAlarm(View view) {
        MobclickAgent.onEvent(this, "cancel_modify_alarm");
        finish();
    }

    public void clickDelete(View view) {
        MobclickAgent.onEvent(this, "delete_alarm");
        if (alarmStore != null && alarm != null) {
            alarmStore.delete(alarm);
        }
        finish();
    }

    public void clickRingtone(View view) {
        MobclickAgent.onEvent(this, "select_ringtone");
        if (alarm != null) {
            // Passes the current URI and the request code; the picked ringtone comes back through
            // onActivityResult.
            RingtoneListActivity.start(this, alarm.getRingtoneUri(), RINGTONE_REQUEST_CODE);
        }
    }

    public void clickSnooze(View view) {
        String[] rawSnoozeLengthList = getResources().getStringArray(R.array.snooze_array);
        // The adapter gets the snooze options from a string array together with the current
        // length. The dialog is built and shown before the selection listener is attached.
        SnoozeListRvAdapter adapter = new SnoozeListRvAdapter(R.layout.layout_custom_dialog_rv_item, Arrays.asList(rawSnoozeLengthList), alarm.getSnoozeLength());
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.alarm_detail_snooze_select_dialog_title);
        builder.setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(adapter);

        final CustomDialog dialog = builder.build();
        dialog.show();

        adapter.setOnSnoozeSelectedListener(new SnoozeListRvAdapter.OnSnoozeSelectedListener() {
            @Override
            public void onSnoozeSelected(int snoozeLength) {
                Map<String, String> values = MapUtils.toMap(Pair.create("snooze_length", String.valueOf(snoozeLength)));
                MobclickAgent.onEvent(AlarmDetailActivity.this, "select_snooze_length", values);
                // Changed in place on the current object, unlike the rebuild used for time,
                // vibration and ringtone.
                alarm.setSnoozeLength(snoozeLength);
                mTvAlarmSnooze.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(snoozeLength)));
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored for other request codes, for a cancelled result, for null data, and
        // for a missing or unset RingtoneBean.
        if (requestCode == RINGTONE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            RingtoneBean ringtoneBean = data.getParcelableExtra("common_extra_key_ringtone_bean");
            if (ringtoneBean == null || ringtoneBean.isUnset()) return;
            String uri = ringtoneBean.getUri();
            mTvRingtoneName.setText(RingtoneHelper.getRingtoneTitle(context, ringtoneBean.getUri()));
            // The title is looked up from the raw URI, but an empty or null URI is stored as "".
            uri = TextUtils.isEmpty(uri) ? "" : uri;
            Alarm.Builder builder = alarm.toBuilder();
            builder.setRingtoneUri(uri);
            Alarm newAlarm = builder.build();
            alarm.copyFrom(newAlarm);
            alarm = newAlarm;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the working alarm including unsaved edits under the key restoreAlarm reads first.
        outState.putParcelable("common_extra_key_alarm", alarm);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (alarm != null) {
            Alarm.Builder builder = alarm.toBuilder();
            builder.setHour(hourOfDay).setMinute(minute);
            Alarm newAlarm = builder.build();
            alarm.copyFrom(newAlarm);
            this.alarm = newAlarm;
            mTvAlarmSetFor.setText(DurationFormatter.formatDuration(this, alarm.getTimeUntilNextAlarm(), true));
        }
    }

    /**
     * The label is copied from the EditText before updateAlarm so it is included in the update.
     * The alarm is then enabled, rescheduled and scheduled, so saving always leaves it enabled
     * even if it was disabled before. The screen finishes even when the controller or alarm is
     * null.
     */
    public void saveAlarm(View view) {
        MobclickAgent.onEvent(this, "save_modify_alarm");
        if (alarmController != null && alarm != null) {
            alarm.setLabel(mEtAlarmLabel.getText().toString());
            alarmController.updateAlarm(alarm, false, false);
            alarm.setEnabled(true);
            alarm.reschedule();
            alarmController.scheduleAlarm(alarm, true);
        }
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
