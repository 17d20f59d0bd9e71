/*
 * Assigns StopWatchFragment's stopwatch field from the view with id stopwatch_view in the given
 * root, failing if it is missing or of another type; unbind clears that field and the target.
 */
package com.pritezo.clock.ui.stopwatch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;
import com.pritezo.clock.ui.widget.StopwatchView;

public class StopWatchFragment_ViewBinding implements Unbinder {
  private StopWatchFragment target;

  public StopWatchFragment_ViewBinding(StopWatchFragment target, View source) {
    this.target = target;

    target.mStopwatchView = Utils.findRequiredViewAsType(source, R.id.stopwatch_view, "field 'mStopwatchView'", StopwatchView.class);
  }

  @Override
  public void unbind() {
    StopWatchFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStopwatchView = null;
  }
}
