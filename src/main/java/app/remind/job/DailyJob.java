/*
 * Schedules a daily job and, each time it runs, sends a keep-alive broadcast built from the job's
 * tag.
 */
package app.remind.job;

import app.remind.util.ReminderUtil;

import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public final class DailyJob extends com.evernote.android.job.DailyJob {

  /**
   * 调度每日任务，时间窗口为5点到12点
   */
  public static void schedule() {
    // The tag must match RemindJobCreator's case and maps to the title "daily_job" in
    // mapActionName.
    JobRequest.Builder builder = new JobRequest.Builder("job_action_daily");
    com.evernote.android.job.DailyJob.schedule(builder,
        TimeUnit.HOURS.toMillis(5), //开始时间
        TimeUnit.HOURS.toMillis(12)); //结束时间


  }

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    final String action = params.getTag();
    ReminderUtil.sendKeepLiveBroadcast(getContext(), ReminderUtil.createRemindInfo(action));
    return DailyJobResult.SUCCESS;
  }
}
