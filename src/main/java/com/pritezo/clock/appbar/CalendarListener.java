/*
 * Callback contract for receiving a Calendar after it has changed.
 */
package com.pritezo.clock.appbar;

import java.util.Calendar;

public interface CalendarListener {

    void onCalendarChanged(Calendar calendar);
}
