package com.pritezo.remindlib.receiver;

/**
 * Keep-live trigger for connectivity changes, registered at runtime by ReminderScheduler.
 */
public class NetWorkReceiver extends DefaultRemindReceiver {
}
