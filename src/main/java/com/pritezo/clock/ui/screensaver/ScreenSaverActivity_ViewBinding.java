/*
 * Binds the screen saver layout's views into the activity's fields through ButterKnife helpers and
 * clears them again. The constructor looks each view up by id in source and casts it to the
 * field's type, failing with the quoted field name if an id is missing or holds another view type.
 * unbind nulls every field and may run only once per binding.
 */
package com.pritezo.clock.ui.screensaver;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;
import com.pritezo.clock.ui.widget.LakeClockView;
import com.pritezo.clock.ui.widget.ScreenSaverDigitalClock;
import com.pritezo.clock.ui.widget.SwipeLayout;

public class ScreenSaverActivity_ViewBinding implements Unbinder {
  private ScreenSaverActivity target;

  public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target, View source) {
    this.target = target;

    target.mLakeClockView = Utils.findRequiredViewAsType(source, R.id.lcv, "field 'mLakeClockView'", LakeClockView.class);
    target.mScreenSaverDigitalClock = Utils.findRequiredViewAsType(source, R.id.screen_saver_digital_clock, "field 'mScreenSaverDigitalClock'", ScreenSaverDigitalClock.class);
    target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'mRvIcon'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mIvWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'mIvWallpaper'", ImageView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScreenSaverActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks this binding as used, so any later unbind
    // call fails.
    this.target = null;

    target.mLakeClockView = null;
    target.mScreenSaverDigitalClock = null;
    target.mRvIcon = null;
    target.mSwipeLayout = null;
    target.mIvWallpaper = null;
    target.mRlContent = null;
  }
}
