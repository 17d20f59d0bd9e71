/*
 * Thin wrappers over LocalBroadcastManager, which keeps intents inside this process. They register
 * a receiver for any number of action strings, send an action with optional extras, and unregister
 * a receiver.
 */
package com.pritezo.clock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LocalBroadcasts {

    /**
     * With no actions given, the filter is empty and the receiver matches nothing.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String...actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, action, null);
    }

    public static void sendBroadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        // Null extras skip putExtras, so the two-argument overload sends an intent with only the
        // action set.
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

}
