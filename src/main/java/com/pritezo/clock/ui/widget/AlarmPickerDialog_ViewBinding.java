/*
 * Wires AlarmPickerDialog to the views under the given root. It assigns mTimePicker and mTvSave,
 * then attaches debouncing click listeners that forward tv_save to saveAlarm, main_content to
 * rootViewClick and tv_cancel to cancel. Each clicked view is kept in a field so unbind can detach
 * its listener and drop the dialog reference.
 */
package com.pritezo.clock.ui.widget;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class AlarmPickerDialog_ViewBinding implements Unbinder {
  private AlarmPickerDialog target;

  /**
   * These three view fields are held only so unbind can remove the click listeners.
   */
  private View saveView;
  private View mainContentView;
  private View cancelView;

  public AlarmPickerDialog_ViewBinding(final AlarmPickerDialog target, View source) {
    this.target = target;

    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    View view;
    // One lookup serves both the mTvSave field and the saveAlarm click, and the description string
    // names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'saveAlarm'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so a quick double tap on save calls saveAlarm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAlarm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_content, "method 'rootViewClick'");
    mainContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmPickerDialog target = this.target;
    // A second unbind throws, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimePicker = null;
    target.mTvSave = null;

    // Removing each listener stops the views from holding the dialog through the anonymous
    // listener classes.
    saveView.setOnClickListener(null);
    saveView = null;
    mainContentView.setOnClickListener(null);
    mainContentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
