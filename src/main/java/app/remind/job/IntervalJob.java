/*
 * Schedules a job that repeats every two hours and, on each run, sends the same keep-alive
 * broadcast built from its tag.
 */
package app.remind.job;

import app.remind.util.ReminderUtil;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class IntervalJob extends Job {

  /**
   * 调度每2小时执行一次的周期任务，不限网络类型
   */
  public static void schedule() {
    // The tag must match RemindJobCreator's case, and mapActionName turns it into "interval_job".
    new JobRequest.Builder("job_action_interval")
        .setPeriodic(TimeUnit.HOURS.toMillis(2), JobRequest.MIN_FLEX)
        .setRequiredNetworkType(JobRequest.NetworkType.ANY)
        .build().schedule();

  }

  @Override
  protected Result onRunJob(Params params) {
    final String action = params.getTag();
    ReminderUtil.sendKeepLiveBroadcast(getContext(), ReminderUtil.createRemindInfo(action));
    return Result.SUCCESS;
  }
}
