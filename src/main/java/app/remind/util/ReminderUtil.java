/*
 * Helpers that turn system or job actions into RemindInfo payloads, broadcast them, and set a
 * one-hour wake-up alarm aimed at RequestOneTimeWorkReceiver. createRemindInfo uses mapActionName
 * for the title, and scheduleAlarm relies on createPendingIntent to replace any earlier alarm with
 * the same request id.
 */
package app.remind.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pritezo.remindlib.bean.RemindInfo;
import com.pritezo.remindlib.receiver.RequestOneTimeWorkReceiver;

import java.util.concurrent.TimeUnit;

public class ReminderUtil {

  private static PendingIntent createPendingIntent(Context context, AlarmManager alarmManager,
      String action, int requestId) {
    Intent request = new Intent(context, RequestOneTimeWorkReceiver.class);
    request.setAction("com.pritezo.remindlib.RequestOneTimeWorkReceiver");
    request.putExtra("extra_key_work_action", action);
    // FLAG_NO_CREATE returns an existing matching PendingIntent, or null without creating one, so
    // only an alarm that was set before gets cancelled.
    PendingIntent operation = PendingIntent
        .getBroadcast(context, requestId, request, PendingIntent.FLAG_NO_CREATE); //remove the old op
    if (operation != null) {
      alarmManager.cancel(operation);
    }
    // FLAG_UPDATE_CURRENT reuses the match but replaces its extras, so the receiver gets the new
    // action string.
    return PendingIntent
        .getBroadcast(context, requestId, request, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static RemindInfo createRemindInfo(String action) {
    RemindInfo info = new RemindInfo();
    info.setTitle(mapActionName(action));
    // The type field is set to the running device's API level.
    info.setType(Build.VERSION.SDK_INT);
    return info;
  }

  public static void sendKeepLiveBroadcast(Context context, RemindInfo info) {
    Intent intent = new Intent();
    intent.setAction("com.pritezo.keeplive.KeepLiveReceiver");
    // A null info sends the broadcast with no extra rather than failing.
    if (info != null) {
      intent.putExtra("extra_key_remind_info", info);
    }
    // The intent names only an action, so any receiver registered for that action gets it.
    context.sendBroadcast(intent);
  }

  public static void scheduleAlarm(Context context, String action, int failCount) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // failCount serves as the request code, so each count gets its own PendingIntent and alarm,
    // while repeating a count replaces that alarm.
    PendingIntent operation = createPendingIntent(context, alarmManager, action, failCount);
    // 一小时后触发
    long triggerAtMillis = TimeUnit.HOURS.toMillis(1) + System.currentTimeMillis();
    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
  }

  public static String mapActionName(String action){
    // Switching on a null action throws NullPointerException, and unmatched actions map to an
    // empty title.
    switch (action){
      case "android.intent.action.BATTERY_CHANGED":
        return "battery_changed";
      case "android.intent.action.SCREEN_ON":
        return "screen_on";
      case "android.intent.action.SCREEN_OFF":
        return "screen_off";
      case "android.intent.action.ACTION_POWER_CONNECTED":
        return "power_connected";
      case "android.intent.action.ACTION_POWER_DISCONNECTED":
        return "power_disconnected";
      case "android.net.conn.CONNECTIVITY_CHANGE":
        return "connectivity_change";
      case "android.media.VOLUME_CHANGED_ACTION":
        return "volume_changed";
      case "android.intent.action.PACKAGE_ADDED":
        return "package_added";
      case "android.intent.action.PACKAGE_REMOVED":
        return "package_removed";
      case "android.intent.action.PACKAGE_REPLACED":
        return "package_replaced";
      case "action_periodic_work_request":
        return "periodic_work";
      case "one_time_work_request_media_trigger":
        return "one_time_work_media_trigger";
      case "one_time_work_request_contact_trigger":
        return "one_time_work_contact_trigger";
      case "one_time_work_request_ring_trigger":
        return "one_time_work_ring_trigger";
      case "one_time_work_request_settings_trigger":
        return "one_time_work_settings_trigger";
      case "job_action_daily":
        return "daily_job";
      case "job_action_interval":
        return "interval_job";
      default:
        return "";
    }
  }
}
