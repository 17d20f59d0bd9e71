package com.pritezo.clock.ui.appwidget;

/**
 * The digital clock widget: hours, minutes and the date.
 */
public class DigitalClockWidgetProvider extends ClockWidgetProvider {

    @Override
    public String getWidgetType() {
        return WidgetUpdater.widgetTypes[0];
    }
}
