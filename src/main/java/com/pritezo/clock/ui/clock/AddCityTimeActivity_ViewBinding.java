/*
 * Binds the city-picker's views by id into the activity's fields and routes clicks on the cancel
 * icon to clickCancel. unbind reverses this.
 */
package com.pritezo.clock.ui.clock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class AddCityTimeActivity_ViewBinding implements Unbinder {
  private AddCityTimeActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View viewIvCancel;

  public AddCityTimeActivity_ViewBinding(final AddCityTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.mRvCityTime = Utils.findRequiredViewAsType(source, R.id.rv_city_time, "field 'mRvCityTime'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'clickCancel'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    viewIvCancel = view;
    // The debouncing listener drops rapid repeat clicks before they reach clickCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCityTimeActivity target = this.target;
    // A second unbind call fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCityTime = null;
    target.mToolBar = null;
    target.mIvBack = null;
    target.mEtSearch = null;
    target.mIvCancel = null;

    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
