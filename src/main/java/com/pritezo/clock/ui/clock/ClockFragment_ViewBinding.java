/*
 * Binds the clock fragment's pager, dot indicator, time text, world-clock list and divider into
 * its fields by id, and clears them on unbind. No click listeners are attached.
 */
package com.pritezo.clock.ui.clock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;
import com.pritezo.clock.ui.widget.ClockVPDotView;

public class ClockFragment_ViewBinding implements Unbinder {
  private ClockFragment target;

  public ClockFragment_ViewBinding(ClockFragment target, View source) {
    this.target = target;

    target.mVpClock = Utils.findRequiredViewAsType(source, R.id.vp_clock, "field 'mVpClock'", ViewPager.class);
    target.mClockVPDotView = Utils.findRequiredViewAsType(source, R.id.clock_dot_view, "field 'mClockVPDotView'", ClockVPDotView.class);
    target.mTvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTvTimeText'", TextView.class);
    target.mRvWorldClock = Utils.findRequiredViewAsType(source, R.id.rv_world_clock, "field 'mRvWorldClock'", RecyclerView.class);
    // The divider is bound as a plain View with no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_split, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    ClockFragment target = this.target;
    // Throws if unbind is called after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpClock = null;
    target.mClockVPDotView = null;
    target.mTvTimeText = null;
    target.mRvWorldClock = null;
    target.viewLine = null;
  }
}
