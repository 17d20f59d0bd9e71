package com.pritezo.clock.ui.appwidget;

/**
 * A single-method source of the widget type, one of WidgetUpdater.widgetTypes, so a lambda can
 * implement it.
 */
public interface WidgetTypeProvider {

    String getWidgetType();

}
