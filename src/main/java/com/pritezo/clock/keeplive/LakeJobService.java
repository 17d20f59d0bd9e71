/*
 * Job service run by the periodic keep-alive job from KeepLiveManager.scheduleKeepLiveJob. Both
 * starting and stopping a job start LakeKeepLiveService, and a start command returns START_STICKY
 * so the system recreates the service after killing it.
 */
package com.pritezo.clock.keeplive;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LakeJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills the process, with a
        // null intent.
        return Service.START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        KeepLiveManager.getInstance().keepAlive(this);
        // The work is done here, so false tells JobScheduler the job has finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // A job the system stops also starts the keep-alive service.
        KeepLiveManager.getInstance().keepAlive(this);
        // Returning true asks JobScheduler to reschedule the stopped job.
        return true;
    }

}
