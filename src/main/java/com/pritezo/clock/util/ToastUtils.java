/*
 * Shows short or custom-length messages through CustomToast, taking text either as a string or as
 * a string resource resolved through the application context.
 */
package com.pritezo.clock.util;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.ui.widget.CustomToast;

public class ToastUtils {
    /**
     * Holds the most recent toast, replaced by each new call.
     */
    private static CustomToast currentToast = null;

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int len) {
        showToast(ClockApplication.getInstance().getString(resId), len);
    }
    @SuppressLint("ShowToast")
    public static void showToast(String text, int len) {
        // Any exception from creating or showing the toast is logged and not passed to the caller.
        try {
            currentToast = new CustomToast(ClockApplication.getInstance(), text, len);
            currentToast.setText(text);
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
