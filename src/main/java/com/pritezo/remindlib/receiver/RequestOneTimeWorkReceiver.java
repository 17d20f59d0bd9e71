/*
 * Bridges an alarm broadcast to WorkManager: the action string is read from the intent extra and
 * copied into the worker's input Data under the same key, where RemindWorker reads it back.
 */
package com.pritezo.remindlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pritezo.remindlib.worker.RemindWorker;

/**
 * Receives "com.pritezo.remindlib.RequestOneTimeWorkReceiver" (the alarm ReminderUtil.scheduleAlarm
 * sets) and enqueues a one-time RemindWorker for the work action in "extra_key_work_action".
 */
public class RequestOneTimeWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("extra_key_work_action");
        // Without an action there is nothing for the worker to map, so no work is enqueued.
        if (action == null) {
            return;
        }
        Data input = new Data.Builder().putString("extra_key_work_action", action).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RemindWorker.class)
                .setInputData(input)
                .build();
        WorkManager.getInstance(context).enqueue(request);
    }
}
