package com.pritezo.remindlib.receiver;

/**
 * Keep-live trigger for screen on/off and power connected/disconnected, registered at runtime by ReminderScheduler.
 */
public class ScreenReceiver extends DefaultRemindReceiver {
}
