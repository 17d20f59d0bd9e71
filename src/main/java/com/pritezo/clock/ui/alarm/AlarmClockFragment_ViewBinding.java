/*
 * Fills AlarmClockFragment's four view fields by id from the inflated root; findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls those fields and forgets the
 * target, which makes the fragment's refresh methods return early from then on.
 */
package com.pritezo.clock.ui.alarm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class AlarmClockFragment_ViewBinding implements Unbinder {
  private AlarmClockFragment target;

  public AlarmClockFragment_ViewBinding(AlarmClockFragment target, View source) {
    this.target = target;

    target.mRvAlarmData = Utils.findRequiredViewAsType(source, R.id.rv_alarm_data, "field 'mRvAlarmData'", RecyclerView.class);
    target.mLlLatestAlarm = Utils.findRequiredViewAsType(source, R.id.ll_latest_alarm, "field 'mLlLatestAlarm'", LinearLayout.class);
    target.mTvLatestAlarm = Utils.findRequiredViewAsType(source, R.id.tv_latest_alarm, "field 'mTvLatestAlarm'", TextView.class);
    target.mLlNoAlarms = Utils.findRequiredViewAsType(source, R.id.ll_no_alarms, "field 'mLlNoAlarms'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlarmClockFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAlarmData = null;
    target.mLlLatestAlarm = null;
    target.mTvLatestAlarm = null;
    target.mLlNoAlarms = null;
  }
}
