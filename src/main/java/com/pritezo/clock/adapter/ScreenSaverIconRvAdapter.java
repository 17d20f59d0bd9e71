/*
 * Shows a row of screen saver icons for alarm, clock, timer and stopwatch, picking each drawable
 * from a string key and spacing the icons evenly. The spacing is computed once in the constructor
 * from the screen width and the item count. convert then applies it per row as left and right
 * margins, so each gap between neighbours is two margins wide.
 */
package com.pritezo.clock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.util.DensityUtil;
import com.pritezo.clock.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverIconRvAdapter extends BaseQuickAdapter<String, ScreenSaverIconRvAdapter.ScreenSaverIconRvViewHolder> {

    /**
     * A shared static list of the four keys that convert recognises, in display order. It is
     * public and mutable, so any caller can change it.
     */
    public static List<String> itemKeys = new ArrayList<>(4);
    private int itemMargin;

    static {
        itemKeys.add("item_alarm");
        itemKeys.add("item_clock");
        itemKeys.add("item_timer");
        itemKeys.add("item_stopwatch");
    }

    public ScreenSaverIconRvAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);

        if (data != null && data.size() > 0) {
            // Spread the icons evenly across the screen width, leaving 40dp on each side
            itemMargin = (ScreenUtil.getScreenWidth(ClockApplication.getInstance())
                    - DensityUtil.dpToPx(ClockApplication.getInstance(), 23.0F)
                    * data.size()
                    - DensityUtil.dpToPx(ClockApplication.getInstance(), 40.0F) * 2)
                    / ((data.size() - 1) * 2);
        }
    }

    @Override
    protected void convert(ScreenSaverIconRvViewHolder helper, String item) {
        // A key outside the four cases leaves the view with whatever image it already shows.
        switch (item) {
            case "item_alarm":
                helper.iconView.setImageResource(R.mipmap.icon_alarm_gray);
                break;
            case "item_clock":
                helper.iconView.setImageResource(R.mipmap.icon_clock_light);
                break;
            case "item_timer":
                helper.iconView.setImageResource(R.mipmap.icon_timer_gray);
                break;
            case "item_stopwatch":
                helper.iconView.setImageResource(R.mipmap.icon_stop_watch_gray);
                break;
        }

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) helper.iconView.getLayoutParams();
        // The last icon gets no right margin and the first no left margin, so the outer edges stay
        // as computed.
        if (helper.getLayoutPosition() < mData.size() - 1) {
            layoutParams.rightMargin = itemMargin;
        }

        if (helper.getLayoutPosition() > 0) {
            layoutParams.leftMargin = itemMargin;
        }

        helper.iconView.setLayoutParams(layoutParams);
    }

    public class ScreenSaverIconRvViewHolder extends BaseViewHolder {

        private final ImageView iconView;

        public ScreenSaverIconRvViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
        }
    }
}
