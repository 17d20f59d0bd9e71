/*
 * Assigns TimerFragment's timer field from the view with id time_view in the given root, failing
 * if it is missing or of another type; unbind clears that field and the target.
 */
package com.pritezo.clock.ui.timer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;
import com.pritezo.clock.ui.widget.TimerView;

public class TimerFragment_ViewBinding implements Unbinder {
  private TimerFragment target;

  public TimerFragment_ViewBinding(TimerFragment target, View source) {
    this.target = target;

    target.mTvTimeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTvTimeView'", TimerView.class);
  }

  @Override
  public void unbind() {
    TimerFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeView = null;
  }
}
