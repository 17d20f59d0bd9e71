package com.pritezo.clock.util;

import java.util.Locale;

public class ClockNumberUtil {

    /**
     * The number as the dial shows it, in the digits of the default locale (12, 3, 6, 9).
     */
    public static String getNumberText(int number) {
        return String.format(Locale.getDefault(), "%d", number);
    }
}
