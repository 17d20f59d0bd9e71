package com.pritezo.remindlib.receiver;

/**
 * Keep-live trigger for volume changes, registered at runtime by ReminderScheduler.
 */
public class VolumeChangeReceiver extends DefaultRemindReceiver {
}
