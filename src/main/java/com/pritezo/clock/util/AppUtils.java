/*
 * Collects app-level helpers. They read the installed version code and name from the package
 * manager with fallbacks, launch a feedback email chooser and an app-store details page, and
 * recolour a TimePicker's selection dividers by reflecting into each NumberPicker it contains.
 */
package com.pritezo.clock.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;

import java.lang.reflect.Field;

public class AppUtils {


    /**
     * Looks up the app's own package through the application singleton; if the lookup fails, it
     * prints the stack trace and returns 1.
     */
    public static int getVersionCode() {
        try {
            PackageManager packageManager = ClockApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ClockApplication.getInstance().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Any exception from the lookup leaves packInfo null, so the default string is returned
     * instead.
     */
    public static String getVersionName(Application application) {

        String versionName = "1.0.0";
        PackageInfo packInfo = null;
        try {
            packInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != packInfo) {
            versionName = packInfo.versionName;
        }
        return versionName;
    }

    /**
     * A mailto URI with ACTION_SENDTO limits targets to mail apps; the subject and chooser title
     * come from string resources.
     */
    public static void sendFeedbackEmail(Context context) {
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.feedback_content));
        context.startActivity(Intent.createChooser(it,
                context.getResources().getString(R.string.feedback_email_chooser)));
    }

    // Replaces the picker's private selection divider drawable through reflection.
    private static void tintNumberPicker(Context context, View view, int colorId) {
        // Views other than NumberPicker are ignored, so the caller can pass any child.
        if (view instanceof NumberPicker) {
            Field[] pickerfields = android.widget.NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerfields) {
                // The loop stops at the first field with this name; if no such field exists on the
                // running platform, nothing changes.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // A missing colour id throws NotFoundException, which is caught and
                        // printed like the reflection failures, leaving the divider unchanged.
                        ColorDrawable bgColor = new ColorDrawable(context.getResources().getColor(
                                colorId));
                        pf.set(view, bgColor);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    public static void tintTimePicker(Context context, TimePicker timePicker, int colorId) {
        // Children of the picker's first layout are NumberPickers or groups that hold them.
        LinearLayout pickerLayout = (LinearLayout) timePicker.getChildAt(0);
        // Only one level of nesting is searched: direct NumberPickers are tinted, and for any
        // other child each of its immediate children is offered to tintNumberPicker.
        for (int i = 0; i < pickerLayout.getChildCount(); i++) {
            View child = pickerLayout.getChildAt(i);
            if (child instanceof NumberPicker) {
                tintNumberPicker(context, child, colorId);
            } else {
                for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                    View grandChild = ((ViewGroup) child).getChildAt(j);
                    tintNumberPicker(context, grandChild, colorId);
                }
            }
        }
    }

    public static void openMarketPage(Context context, String pkg) {
        try {
            final Uri marketUri = Uri.parse("market://details?id=" + pkg);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.setPackage("com.android.vending");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
