/*
 * Draws one small dot per ViewPager page in a centered horizontal row and keeps the current page's
 * dot selected. setupWithViewPager builds the dots from the adapter count at call time and
 * registers a page-change listener that forwards each selected page to setDotSelected. That method
 * finds dots by view id, because each dot's id equals its page index.
 */
package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritezo.clock.R;
import com.pritezo.clock.util.DensityUtil;

public class ClockVPDotView extends LinearLayout {

    /**
     * Kept so setDotSelected can read the adapter count later; null until setupWithViewPager runs.
     */
    private ViewPager viewPager;

    public ClockVPDotView(Context context) {
        this(context,null);
    }

    public ClockVPDotView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClockVPDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager vp) {
        viewPager = vp;
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter set, no dots are added and no page listener is registered.
        if(adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                TextView textView = new TextView(getContext());
                textView.setBackground(getResources().getDrawable(R.drawable.selector_clock_dot_bg));
                // the page index doubles as the dot's view id
                textView.setId(i);
                // Marks the starting page, so the selector drawable shows it before any swipe.
                textView.setSelected(vp.getCurrentItem() == i);
                // Each dot is 6dp square, and every dot after the first gets a 10dp left margin.
                // For 3 pages the row spans 6+10+6+10+6 = 38dp.
                LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 6.0F),
                        DensityUtil.dpToPx(getContext(), 6.0F));
                if (i > 0) {
                    layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 10.0F);
                }
                addView(textView, layoutParams);
            }
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the settled page selection updates the dots; scroll progress and scroll
                    // state are ignored.
                    setDotSelected(position);
                }
            });
        }
    }

    public void setDotSelected(int position) {
        if(viewPager != null && viewPager.getAdapter() != null){
            int count = viewPager.getAdapter().getCount();
            // A position at or past the adapter count leaves every dot unchanged.
            if(position >= count) return;
            for (int i = 0; i < count; i++) {
                // Looks up dots by ids 0 to count-1, as assigned in setupWithViewPager, selecting
                // only the one at position.
                findViewById(i).setSelected(i == position);
            }
        }
    }
}
