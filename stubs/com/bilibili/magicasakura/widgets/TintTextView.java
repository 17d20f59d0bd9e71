// Stand-in for magicasakura's com.bilibili.magicasakura.widgets.TintTextView (not served):
// a TextView whose text colour resource (android:textColor in the layout) is drawn
// with the current theme's colour and redrawn by tint().
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class TintTextView extends AppCompatTextView implements Tintable {

    private final int mTextColorResId;

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColorResId = ThemeUtils.getAttributeResourceId(attrs, "textColor");
        tint();
    }

    @Override
    public void tint() {
        ThemeUtils.tintTextColor(this, mTextColorResId);
    }
}
