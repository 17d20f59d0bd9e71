/*
 * Connects a RingtoneAlarmActivity to its layout: the constructor looks up each required view in
 * source, casts it, stores it in the activity's field, and attaches debounced click listeners so
 * ok calls finish() and the left and right frames call onLeftButtonClick() and
 * onRightButtonClick(). The three clickable views are also kept here so unbind() can detach their
 * listeners. unbind() clears every field it set and may be called only once; a second call throws.
 */
package com.pritezo.clock.ui.alarm.ringtone;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class RingtoneAlarmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private RingtoneAlarmActivity target;

  /**
   * Held only so unbind() can remove the listener attached in the constructor.
   */
  private View okButtonView;

  private View leftButtonView;

  private View rightButtonView;

  public RingtoneAlarmActivity_ViewBinding(final RingtoneAlarmActivity target, View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mHeaderTitle'", TextView.class);
    target.mAutoSilencedContainer = Utils.findRequiredViewAsType(source, R.id.auto_silenced_container, "field 'mAutoSilencedContainer'", LinearLayout.class);
    target.mAutoSilencedText = Utils.findRequiredViewAsType(source, R.id.auto_silenced_text, "field 'mAutoSilencedText'", TextView.class);
    View view;
    // findRequiredView fails with an exception naming the field and method in this text when the
    // id is absent from source; fetching the raw view before castView lets it be kept for the
    // listener.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkButton' and method 'finish'");
    target.mOkButton = Utils.castView(view, R.id.ok, "field 'mOkButton'", Button.class);
    okButtonView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'mButtonsContainer'", RelativeLayout.class);
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.btn_text_left, "field 'mLeftButton'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.btn_text_right, "field 'mRightButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mFlLeft' and method 'onLeftButtonClick'");
    target.mFlLeft = Utils.castView(view, R.id.btn_left, "field 'mFlLeft'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mFlRight' and method 'onRightButtonClick'");
    target.mFlRight = Utils.castView(view, R.id.btn_right, "field 'mFlRight'", FrameLayout.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightButtonClick();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RingtoneAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any later unbind() hits the check above.
    this.target = null;

    target.mHeaderTitle = null;
    target.mAutoSilencedContainer = null;
    target.mAutoSilencedText = null;
    target.mOkButton = null;
    target.mButtonsContainer = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mFlLeft = null;
    target.mFlRight = null;
    target.root = null;

    // Listeners are removed from the kept views so they no longer hold a reference to the
    // activity.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
