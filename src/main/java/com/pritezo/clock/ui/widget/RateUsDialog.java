/*
 * Shows an AlertDialog with a title and message. The rate button dismisses the dialog and opens
 * the store page for the activity's own package. The later button has no listener, so it only
 * closes the dialog.
 */
package com.pritezo.clock.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pritezo.clock.R;
import com.pritezo.clock.util.AppUtils;

/**
 * Asks the user to rate the app: "rate" opens the app's store page, "later" only closes.
 */
public class RateUsDialog {

    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_rate_us_title)
                .setMessage(R.string.core_rate_us_message)
                .setPositiveButton(R.string.core_rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The package name of the running app selects which store page opens.
                        AppUtils.openMarketPage(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.core_rate_us_later, null)
                .show();
    }
}
