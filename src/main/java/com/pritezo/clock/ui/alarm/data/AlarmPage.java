package com.pritezo.clock.ui.alarm.data;

/**
 * A page that follows the current time.
 */
public interface AlarmPage {
    void onTimeUpdate(long timeMillis);
}
