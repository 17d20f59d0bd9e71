/*
 * Maps job tags to job instances so that scheduled requests can be run.
 */
package app.remind.job;

import app.remind.util.LogUtil;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class RemindJobCreator implements JobCreator {

  @Override
  public Job create(String tag) {
    //instance of job depend on tag
    LogUtil.logError("RemindJobCreator", "create tag is:" + tag);
    switch (tag) {
      case "job_action_interval":
        return new IntervalJob();
      case "job_action_daily":
        return new DailyJob();
      // Any tag other than these two gets null, so no job is built for it.
      default:
        return null;
    }
  }
}
