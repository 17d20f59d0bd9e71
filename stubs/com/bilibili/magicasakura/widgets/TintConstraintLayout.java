// Stand-in for magicasakura's com.bilibili.magicasakura.widgets.TintConstraintLayout (not served):
// a ConstraintLayout whose background resource (android:background in the layout, or
// setBackgroundResource) is drawn with the current theme's colours and redrawn by tint().
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class TintConstraintLayout extends ConstraintLayout implements Tintable {

    private int mBackgroundResId;

    public TintConstraintLayout(Context context) {
        this(context, null);
    }

    public TintConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int resId = ThemeUtils.getAttributeResourceId(attrs, "background");
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        mBackgroundResId = resId;
        tint();
    }

    @Override
    public void tint() {
        ThemeUtils.tintBackground(this, mBackgroundResId);
    }
}
