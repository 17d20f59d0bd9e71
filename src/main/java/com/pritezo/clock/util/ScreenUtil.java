package com.pritezo.clock.util;

import android.content.Context;

/**
 * Sizes in pixels of the display area the app's resources are laid out for.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
