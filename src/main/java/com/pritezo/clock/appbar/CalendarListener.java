package com.pritezo.clock.appbar;

import java.util.Calendar;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface CalendarListener {

    void onCalendarChanged(Calendar calendar);
}
