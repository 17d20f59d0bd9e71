package com.pritezo.remindlib.receiver;

/**
 * Keep-live trigger for package added/removed/replaced, registered at runtime by ReminderScheduler.
 */
public class AppsChangeReceiver extends DefaultRemindReceiver {
}
