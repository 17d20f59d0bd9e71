/*
 * Holds the main menu header's views, which ButterKnife fills when the holder is built from the
 * header's root view. unbind releases them through the Unbinder that binding returned.
 */
package com.pritezo.clock.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class MainMenuHeaderViewHolder {
    private final Unbinder unbinder;
    public TextView mTvAboutUs;
    public TextView mTvPrivacyPolicy;
    public TextView mTvRateUs;
    public TextView mTvFeedBack;
    public RelativeLayout mRlTheme;
    public TextView mTvAppDesc;
    public TextView mTvSettings;
    public TextView mTvTheme;
    public ToggleButton mTbScreenSaver;

    public MainMenuHeaderViewHolder(View view){
        unbinder = ButterKnife.bind(this, view);
    }

    public void unbind(){
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
