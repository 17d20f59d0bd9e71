package com.pritezo.clock.ui.appwidget;

/**
 * The dial clock widget: a rendered analog clock and the date.
 */
public class DialClockWidgetProvider extends ClockWidgetProvider {

    @Override
    public String getWidgetType() {
        return WidgetUpdater.widgetTypes[1];
    }
}
