package com.pritezo.remindlib.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.remind.util.ReminderUtil;

/**
 * The work ReminderScheduler and RequestOneTimeWorkReceiver enqueue: sends the keep-live broadcast
 * titled by the mapped work action from the input "extra_key_work_action".
 */
public class RemindWorker extends Worker {

    public RemindWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString("extra_key_work_action");
        // mapActionName switches on the action, which throws for null.
        if (action == null) {
            return Result.failure();
        }
        ReminderUtil.sendKeepLiveBroadcast(getApplicationContext(), ReminderUtil.createRemindInfo(action));
        return Result.success();
    }
}
