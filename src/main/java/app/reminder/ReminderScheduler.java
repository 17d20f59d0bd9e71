package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.remind.job.DailyJob;
import app.remind.job.IntervalJob;
import app.remind.job.RemindJobCreator;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerCreateException;
import com.pritezo.remindlib.receiver.AppsChangeReceiver;
import com.pritezo.remindlib.receiver.DefaultRemindReceiver;
import com.pritezo.remindlib.receiver.NetWorkReceiver;
import com.pritezo.remindlib.receiver.RequestOneTimeWorkReceiver;
import com.pritezo.remindlib.receiver.ScreenReceiver;
import com.pritezo.remindlib.receiver.VolumeChangeReceiver;
import com.pritezo.remindlib.worker.RemindWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers runtime broadcast receivers and schedules RemindWorker through WorkManager, plus jobs
 * through android-job. Receivers are registered on the context passed in and kept in static
 * fields, so pass an application context.
 */
public class ReminderScheduler {

    private static DefaultRemindReceiver batteryReceiver;
    private static ScreenReceiver screenReceiver;
    private static NetWorkReceiver networkReceiver;
    private static VolumeChangeReceiver volumeReceiver;
    private static RequestOneTimeWorkReceiver oneTimeWorkReceiver;
    private static AppsChangeReceiver appsChangeReceiver;

    private static JobManager jobManager;

    /**
     * Unique by name with APPEND: a repeated call queues another request behind the existing chain
     * instead of replacing it.
     */
    private static void enqueueOneTime(OneTimeWorkRequest request, String uniqueWorkName) {
        WorkManager.getInstance().enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND, request);
    }

    /**
     * KEEP ignores the new request while periodic work with this name exists. A change to its
     * interval, input or constraints therefore has no effect until that work is cancelled.
     */
    private static void enqueuePeriodic(PeriodicWorkRequest request, String uniqueWorkName) {
        WorkManager.getInstance().enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Content URI triggers exist only from API 24 (N). Below that, and for a null or empty list,
     * the request has no trigger and waits on no content change. The true flag makes changes to
     * descendant URIs fire as well.
     */
    private static Constraints buildConstraints(List<Uri> triggers) {
        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (triggers != null) {
                if (triggers.size() > 0) {
                    for (Uri uri : triggers) {
                        builder.addContentUriTrigger(uri, true);
                    }
                }
            }
        }
        return builder.build();
    }

    private static PeriodicWorkRequest buildPeriodicRequest(Constraints constraints, String action) {
        Data.Builder inputData = new Data.Builder();
        inputData.putString("extra_key_work_action", action);

        // 15 minutes is WorkManager's minimum periodic interval; a shorter value would be raised
        // to it.
        PeriodicWorkRequest.Builder requestBuilder
                = new PeriodicWorkRequest.Builder(RemindWorker.class, 15, TimeUnit.MINUTES);

        requestBuilder.setInputData(inputData.build());
        requestBuilder.setConstraints(constraints);
        return requestBuilder.build();
    }

    private static OneTimeWorkRequest buildOneTimeRequest(Constraints constraints, String action) {
        Data.Builder inputData = new Data.Builder();
        inputData.putString("extra_key_work_action", action);

        OneTimeWorkRequest.Builder requestBuilder
                = new OneTimeWorkRequest.Builder(RemindWorker.class);

        requestBuilder.setInputData(inputData.build());

        requestBuilder.setConstraints(constraints);
        return requestBuilder.build();
    }

    /**
     * If the first JobManager.create throws, it is retried once with a changed JobConfig,
     * including turning off the GCM API. A failure of that retry is only printed, and the
     * scheduling below runs either way.
     */
    public static void init(Context context) {
        try {
            JobManager.create(context).addJobCreator(new RemindJobCreator());
        } catch (JobManagerCreateException jobException) {
            try {
                JobConfig.setForceAllowApi14(true);
                JobConfig.setApiEnabled(JobApi.GCM, false);
                JobManager.create(context).addJobCreator(new RemindJobCreator());
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        cancelAllJobs();
        DailyJob.schedule();
        IntervalJob.schedule();
    }

    private static void cancelAllJobs() {
        try {
            // Any exception, such as no manager having been created, is printed and swallowed.
            jobManager = JobManager.instance();
            jobManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null context does nothing. Battery and screen on/off receivers are registered on every
     * version; power, connectivity, volume, package and the custom action only on API 26 (O) and
     * up. Each call creates new receiver objects and overwrites the static fields.
     */
    public static void registerReceivers(Context context) {
        if (context == null) {
            return;
        }

        batteryReceiver = new DefaultRemindReceiver();
        IntentFilter battFilter = new IntentFilter();
        battFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, battFilter);

        screenReceiver = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, screenFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter powerFilter = new IntentFilter();
            powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // The same ScreenReceiver instance also receives power connected and disconnected
            // broadcasts.
            context.registerReceiver(screenReceiver, powerFilter);

            networkReceiver = new NetWorkReceiver();
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, netFilter);

            volumeReceiver = new VolumeChangeReceiver();
            IntentFilter volumeFilter = new IntentFilter();
            // Given as a plain string because the SDK exposes no public constant for this action.
            volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(volumeReceiver, volumeFilter);

            appsChangeReceiver = new AppsChangeReceiver();
            IntentFilter appFilter = new IntentFilter();
            appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // matches none of them.
            appFilter.addDataScheme("package");
            context.registerReceiver(appsChangeReceiver, appFilter);

            oneTimeWorkReceiver = new RequestOneTimeWorkReceiver();
            IntentFilter oneTimeWorkRequestFilter = new IntentFilter();
            oneTimeWorkRequestFilter.addAction("com.pritezo.remindlib.RequestOneTimeWorkReceiver");
            context.registerReceiver(oneTimeWorkReceiver, oneTimeWorkRequestFilter);
        }

        // Work is enqueued before init sets up the job manager.
        startAll();
        init(context);
    }

    public static void startAll() {
        schedulePeriodicWork();
        scheduleTriggers();
    }

    /**
     * Each trigger is a one-time request and stops watching once it runs. With APPEND, every call
     * queues another request under that trigger's fixed name.
     */
    private static void scheduleTriggers() {
        scheduleMediaTrigger();
        scheduleContactTrigger();
        scheduleRingTrigger();
        scheduleSettingsTrigger();
    }

    /**
     * Because of KEEP, this schedules only the first time; later calls leave the existing period
     * running.
     */
    private static void schedulePeriodicWork() {
        // Repeating work every 15 minutes
        enqueuePeriodic(buildPeriodicRequest(buildConstraints(null), "action_periodic_work_request"), "PeriodicWorkRequestName");
    }

    public static void scheduleMediaTrigger() {
        // Content URIs whose changes trigger the worker
        List<Uri> mediaTriggers = new ArrayList<>();
        mediaTriggers.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mediaTriggers.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        mediaTriggers.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

        enqueueOneTime(buildOneTimeRequest(buildConstraints(mediaTriggers), "one_time_work_request_media_trigger"), "OneTimeWorkMediaTriggerRequestName");
    }

    public static void scheduleContactTrigger() {
        // Content URIs whose changes trigger the worker
        List<Uri> contactTriggers = new ArrayList<>();
        contactTriggers.add(ContactsContract.AUTHORITY_URI);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Sms provider constant needs API 19 (KITKAT).
            contactTriggers.add(Telephony.Sms.CONTENT_URI);
        }

        enqueueOneTime(buildOneTimeRequest(buildConstraints(contactTriggers), "one_time_work_request_contact_trigger"), "OneTimeWorkContactTriggerRequestName");
    }

    public static void scheduleRingTrigger() {
        // Content URIs whose changes trigger the worker
        List<Uri> ringTriggers = new ArrayList<>();
        ringTriggers.add(Settings.System.DEFAULT_ALARM_ALERT_URI);
        ringTriggers.add(Settings.System.DEFAULT_NOTIFICATION_URI);
        ringTriggers.add(Settings.System.DEFAULT_RINGTONE_URI);

        enqueueOneTime(buildOneTimeRequest(buildConstraints(ringTriggers), "one_time_work_request_ring_trigger"), "OneTimeWorkRingTriggerRequestName");

    }

    public static void scheduleSettingsTrigger() {
        // Content URIs whose changes trigger the worker
        List<Uri> settingsTriggers = new ArrayList<>();
        settingsTriggers.add(Settings.System.getUriFor(Settings.System.BLUETOOTH_ON));
        // With descendants enabled, this whole-table URI also covers the two single-setting URIs
        // beside it.
        settingsTriggers.add(Settings.System.CONTENT_URI);
        settingsTriggers.add(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION));

        enqueueOneTime(buildOneTimeRequest(buildConstraints(settingsTriggers), "one_time_work_request_settings_trigger"), "OneTimeWorkSettingsTriggerRequestName");

    }
}
