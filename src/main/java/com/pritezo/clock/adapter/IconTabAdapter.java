/*
 * Builds the tab strip for a MagicIndicator navigator bound to a ViewPager. Each tab is an icon
 * with a title, and a white line marks the current one. The navigator asks for the indicator and
 * for a title view per index. Each title's listener toggles selection state and scales the icon as
 * the pager scrolls, and tapping a tab moves the pager to that index.
 */
package com.pritezo.clock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pritezo.clock.R;
import com.pritezo.clock.util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class IconTabAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {

    /**
     * Sets the tab count. titles is read at the same indices, so it must be at least as long.
     */
    private final int[] iconResIds;
    private final String[] titles;
    private final ViewPager viewPager;

    public IconTabAdapter(ViewPager viewPager, int[] iconResIds, String[] titles) {
        this.viewPager = viewPager;
        this.iconResIds = iconResIds;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return iconResIds == null ? 0 : iconResIds.length;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        final net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
        // Sizes are converted from dp to pixels so the line looks the same across screen
        // densities; the round radius of 3 is passed without conversion.
        indicator.setLineHeight(DensityUtil.dpToPx(context, 2));
        indicator.setColors(Color.WHITE);
        indicator.setRoundRadius(3);
        indicator.setXOffset(DensityUtil.dpToPx(context, 15));
        indicator.setYOffset(DensityUtil.dpToPx(context, 3));
        // Wrap-content mode sizes the line from the title's content rather than from the full tab
        // width.
        indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView titleView =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView(context);
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied;
        // the CommonPagerTitleView becomes its container.
        View contentView = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
        final ImageView icon = contentView.findViewById(R.id.item_image);
        final TextView text = contentView.findViewById(R.id.item_text);

        icon.setImageResource(iconResIds[index]);
        text.setText(titles[index]);

        titleView.setContentView(contentView);
        titleView.setOnPagerTitleChangeListener(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                // The selected state lets selector drawables and colour lists in the layout switch
                // appearance; nothing else is changed here.
                text.setSelected(false);
                icon.setSelected(false);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                text.setSelected(true);
                icon.setSelected(true);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // Grows the icon from 1.0 toward about 1.2 as the tab becomes current; for
                // example, enterPercent 0.5 gives 1.1.
                icon.setScaleX(1f + enterPercent * 0.20000005f);
                icon.setScaleY(1f + enterPercent * 0.20000005f);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // Mirrors onEnter, shrinking the icon from 1.2 back to about 1.0; for example,
                // leavePercent 0.25 gives 1.15.
                icon.setScaleX(1.2f + leavePercent * -0.20000005f);
                icon.setScaleY(1.2f + leavePercent * -0.20000005f);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the final parameter this listener captures, so each tab jumps to its
                // own page.
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

}
