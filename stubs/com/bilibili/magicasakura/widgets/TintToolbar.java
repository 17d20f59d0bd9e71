// Stand-in for magicasakura's com.bilibili.magicasakura.widgets.TintToolbar (not served):
// an appcompat Toolbar whose background resource (android:background in the layout) is
// drawn with the current theme's colours and redrawn by tint().
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class TintToolbar extends Toolbar implements Tintable {

    private final int mBackgroundResId;

    public TintToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundResId = ThemeUtils.getAttributeResourceId(attrs, "background");
        tint();
    }

    @Override
    public void tint() {
        ThemeUtils.tintBackground(this, mBackgroundResId);
    }
}
