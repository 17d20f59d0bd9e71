/*
 * Binds three views of the splash layout to the activity's fields by id, and clears them on
 * unbind. Unbind works once; a second call throws.
 */
package com.pritezo.clock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the layout or is of another type, so binding
    // fails fast on a layout mismatch.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mIvIcLauncher = Utils.findRequiredViewAsType(source, R.id.iv_ic_launcher, "field 'mIvIcLauncher'", ImageView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object may still be
    // referenced.
    target.rootLayout = null;
    target.mIvIcLauncher = null;
    target.mTvVersionName = null;
  }
}
