/*
 * Supplies a fixed pair of pager pages, a LakeClockView page and a ScreenSaverDigitalClock page,
 * each started as soon as it is built. Pages that exist right now are kept in a map keyed by pager
 * position. destroyItem stops a page's clock and removes it from that map, and getViews exposes
 * the map so other code can reach the live pages.
 */
package com.pritezo.clock.adapter;

import androidx.collection.ArrayMap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritezo.clock.R;
import com.pritezo.clock.appbar.Clearable;
import com.pritezo.clock.ui.widget.LakeClockView;
import com.pritezo.clock.ui.widget.ScreenSaverDigitalClock;

public class ClockPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Holds only the pages that are currently instantiated. Both layouts' root views must
     * implement Clearable, or the cast in instantiateItem fails.
     */
    private ArrayMap<Integer, Clearable> viewCache = new ArrayMap<>();

    @Override
    public int getCount() {
        // The count is fixed. instantiateItem treats every position other than 0 as the digital
        // clock, so raising this number adds more digital pages.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        // Position 0 inflates the LakeClockView layout in numbers mode. Any other position inflates
        // the digital clock layout. Both clocks start as soon as they are created.
        if (position == 0) {
            // attachToRoot is false so the view can be cached first; addView below then attaches
            // it explicitly.
            view = inflater.inflate(R.layout.view_litre_clock_view, container, false);
            LakeClockView clockView = (LakeClockView) view;
            clockView.setClockMode(LakeClockView.CLOCK_MODE_NUMBERS);
            clockView.start();
        } else {
            view = inflater.inflate(R.layout.view_litre_digital_clock_view, container, false);
            ScreenSaverDigitalClock clockView = (ScreenSaverDigitalClock) view;
            clockView.start();
        }

        viewCache.put(position, (Clearable) view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page's clock stops and leaves the cache with its view.
        container.removeView((View) object);
        ((Clearable) object).clear();
        viewCache.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key that instantiateItem returns is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    /**
     * Returns the live map rather than a copy, so callers see pages as they are added and removed.
     */
    public ArrayMap<Integer, Clearable> getViews() {
        return viewCache;
    }
}
