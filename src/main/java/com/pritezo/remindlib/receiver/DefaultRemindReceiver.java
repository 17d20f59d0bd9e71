package com.pritezo.remindlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.remind.util.ReminderUtil;

/**
 * Turns the broadcast it receives into the keep-live broadcast, titled by the mapped action name.
 * ReminderScheduler registers it at runtime for battery changes; the other trigger receivers are
 * this one under their own names.
 */
public class DefaultRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // mapActionName switches on the action, which throws for null.
        if (action == null) {
            return;
        }
        ReminderUtil.sendKeepLiveBroadcast(context, ReminderUtil.createRemindInfo(action));
    }
}
