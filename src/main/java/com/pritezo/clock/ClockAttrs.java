package com.pritezo.clock;

/**
 * Attribute sets read by the app's custom views (res/values/values_core.xml).
 */
public final class ClockAttrs {

    /**
     * Index 0 the dot drawable, index 1 the text colour.
     */
    public static final int[] ScreenSaverDigitalClock = R.styleable.ScreenSaverDigitalClock;
}
