/*
 * Creates PendingIntents that open the main activity on a chosen page with an action string in the
 * extras. The request code must differ for each use, since FLAG_UPDATE_CURRENT otherwise
 * overwrites the extras of an earlier PendingIntent for the same activity.
 */
package com.pritezo.clock.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pritezo.clock.ui.main.MainActivity;

public final class PendingIntentFactory {
    public static PendingIntent createMainPendingIntent(Context context, int selectedPage, String currentAction, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("common_extra_key_selected_page", selectedPage);
        intent.putExtra("common_extra_key_current_action", currentAction);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
