/*
 * Pages a list of fragments and fills any null slot on demand. Positions 0 to 3 get alarm, clock,
 * timer and stopwatch fragments. Each fragment created this way is written back into the list, so
 * later calls and getFragments return the same instance.
 */
package com.pritezo.clock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritezo.clock.ui.alarm.AlarmClockFragment;
import com.pritezo.clock.ui.clock.ClockFragment;
import com.pritezo.clock.ui.stopwatch.StopWatchFragment;
import com.pritezo.clock.ui.timer.TimerFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used as given, not copied. getItem writes into it, so it must be mutable and hold an entry,
     * possibly null, for every position.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // Create a missing fragment for its position and store it in the list
        if (fragment == null) {
            // A null slot beyond position 3 stays null and is stored back as null.
            if (position == 0) {
                fragment = new AlarmClockFragment();
            } else if (position == 1) {
                fragment = new ClockFragment();
            } else if (position == 2) {
                fragment = new TimerFragment();
            } else if (position == 3) {
                fragment = new StopWatchFragment();
            }

            // Removing and then adding at the same index replaces the slot in place, keeping every
            // other fragment at its position.
            fragments.remove(position);
            fragments.add(position, fragment);
        }

        return fragment;
    }

    /**
     * Returns the live list, so callers see any fragments created by getItem.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }
}
