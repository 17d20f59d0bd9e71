package com.pritezo.clock.ui.appwidget;

/**
 * Source of the widget type, one of WidgetUpdater.widgetTypes.
 */
public interface WidgetTypeProvider {

    String getWidgetType();

}
