// Stand-in for magicasakura's com.bilibili.magicasakura.widgets.TintLinearLayout (not served):
// a LinearLayout whose background resource (android:background in the layout) is
// drawn with the current theme's colours and redrawn by tint().
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class TintLinearLayout extends LinearLayout implements Tintable {

    private final int mBackgroundResId;

    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundResId = ThemeUtils.getAttributeResourceId(attrs, "background");
        tint();
    }

    @Override
    public void tint() {
        ThemeUtils.tintBackground(this, mBackgroundResId);
    }
}
