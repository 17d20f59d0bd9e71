package com.pritezo.clock.ui.alarm.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pritezo.clock.R;

/**
 * Defaults for new alarms and the ringing settings.
 */
public final class AlarmHelper {

    /**
     * The label a new alarm starts with.
     */
    public static String getDefaultLabel(Context context) {
        return context.getString(R.string.alarm);
    }

    /**
     * The repeat days a new alarm starts with: none, so it rings once.
     */
    public static boolean[] getRepeatDays(Context context) {
        return new boolean[7];
    }

    /**
     * Minutes an alarm rings before it is silenced, from the "pref_ringing_timeout" setting (a
     * string, "10" when unset).
     */
    public static int getRingingTimeout(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_ringing_timeout", "10"));
    }
}
