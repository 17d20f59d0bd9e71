/*
 * Binds AlarmDetailActivity's view fields by id and attaches click handlers that forward to
 * clickRingtone, clickSnooze, cancelAlarm, saveAlarm and clickDelete. The handlers are
 * DebouncingOnClickListener instances, which drop a click that comes right after another, so a
 * quick double tap on save or delete runs the method once. Every view is required, and a missing
 * one throws during construction. The clickable views are kept in fields so unbind can remove
 * their listeners and then null all fields; calling unbind twice throws.
 */
package com.pritezo.clock.ui.alarm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class AlarmDetailActivity_ViewBinding implements Unbinder {
  private AlarmDetailActivity target;

  /**
   * This field and the other four view fields below are kept only so unbind can detach the click
   * listener.
   */
  private View viewRingtone;

  private View viewSnooze;

  private View viewCancel;

  private View viewSave;

  private View viewDelete;

  public AlarmDetailActivity_ViewBinding(final AlarmDetailActivity target, View source) {
    this.target = target;

    // Reused in turn for each of the five clickable views.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'root'", RelativeLayout.class);
    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'mRlToolBar'", RelativeLayout.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mRvRecurringDays = Utils.findRequiredViewAsType(source, R.id.rv_recurring_days, "field 'mRvRecurringDays'", RecyclerView.class);
    target.mTvAlarmSetFor = Utils.findRequiredViewAsType(source, R.id.tv_alarm_set_for, "field 'mTvAlarmSetFor'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // to both uses.
    view = Utils.findRequiredView(source, R.id.ll_ringtone, "field 'mLlRingtone' and method 'clickRingtone'");
    // Type-checked separately because the same view is also needed as a plain View to attach the
    // listener.
    target.mLlRingtone = Utils.castView(view, R.id.ll_ringtone, "field 'mLlRingtone'", LinearLayout.class);
    viewRingtone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRingtone(v);
      }
    });
    target.mTvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze' and method 'clickSnooze'");
    target.mLlAlarmSnooze = Utils.castView(view, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze'", LinearLayout.class);
    viewSnooze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSnooze(v);
      }
    });
    target.mTvAlarmSnooze = Utils.findRequiredViewAsType(source, R.id.tv_alarm_snooze, "field 'mTvAlarmSnooze'", TextView.class);
    target.mTbVibrate = Utils.findRequiredViewAsType(source, R.id.tb_vibrate, "field 'mTbVibrate'", ToggleButton.class);
    target.mEtAlarmLabel = Utils.findRequiredViewAsType(source, R.id.et_alarm_label, "field 'mEtAlarmLabel'", EditText.class);
    // The cancel, save and delete views have no field on the activity and only get a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelAlarm'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAlarm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveAlarm'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAlarm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'clickDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRlToolBar = null;
    target.mTimePicker = null;
    target.mRvRecurringDays = null;
    target.mTvAlarmSetFor = null;
    target.mLlRingtone = null;
    target.mTvRingtoneName = null;
    target.mLlAlarmSnooze = null;
    target.mTvAlarmSnooze = null;
    target.mTbVibrate = null;
    target.mEtAlarmLabel = null;

    // Removing the listeners drops their reference to the activity, so a later click cannot call
    // into it after unbind.
    viewRingtone.setOnClickListener(null);
    viewRingtone = null;
    viewSnooze.setOnClickListener(null);
    viewSnooze = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
