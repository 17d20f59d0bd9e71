/*
 * Fills the public view fields of a MainMenuHeaderViewHolder from a root view, and clears them
 * again. The constructor looks up each field's view by resource id under the given source view and
 * stores it on the target. unbind nulls every field and drops the target, so it can succeed only
 * once. ButterKnife.bind, called in the holder's constructor, yields this object as the holder's
 * Unbinder, and the holder's unbind calls this unbind.
 */
package com.pritezo.clock.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class MainMenuHeaderViewHolder_ViewBinding implements Unbinder {
    private MainMenuHeaderViewHolder target;

    public MainMenuHeaderViewHolder_ViewBinding(MainMenuHeaderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the quoted field name goes into that error message. A failure
        // partway through leaves the fields assigned before it in place.
        target.mTvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'mTvAboutUs'", TextView.class);
        target.mTvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
        target.mTvRateUs = Utils.findRequiredViewAsType(source, R.id.tv_rate_us, "field 'mTvRateUs'", TextView.class);
        target.mTvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedBack'", TextView.class);
        target.mRlTheme = Utils.findRequiredViewAsType(source, R.id.rl_theme, "field 'mRlTheme'", RelativeLayout.class);
        target.mTvAppDesc = Utils.findRequiredViewAsType(source, R.id.tv_app_desc, "field 'mTvAppDesc'", TextView.class);
        target.mTvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'mTvSettings'", TextView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mTbScreenSaver = Utils.findRequiredViewAsType(source, R.id.tb_screen_saver, "field 'mTbScreenSaver'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        MainMenuHeaderViewHolder target = this.target;
        // A second call finds the target already null and throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so after this call the binding no longer refers to the
        // holder.
        this.target = null;

        target.mTvAboutUs = null;
        target.mTvPrivacyPolicy = null;
        target.mTvRateUs = null;
        target.mTvFeedBack = null;
        target.mRlTheme = null;
        target.mTvAppDesc = null;
        target.mTvSettings = null;
        target.mTvTheme = null;
        target.mTbScreenSaver = null;
    }
}
