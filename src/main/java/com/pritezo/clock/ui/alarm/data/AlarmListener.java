package com.pritezo.clock.ui.alarm.data;

/**
 * Receives an alarm the user has just set, e.g. from AlarmPickerDialog.
 */
public interface AlarmListener {
    void onAlarmSet(Alarm alarm);
}
