package com.pritezo.clock.ui.appwidget;

/**
 * A single-method source of text, so a lambda can implement it.
 */
public interface WidgetTextProvider {

    String getText();

}
