/*
 * Maps theme ids 1 to 3 to names and reads and stores the current theme through AppPrefs, with
 * theme 2 as the default.
 */
package com.pritezo.clock.util;

public class ThemeHelper {
    public static int[] themes = {1, 2, 3};

    public static int getCurrentTheme() {
        return AppPrefs.getCurrentTheme(2);
    }

    public static String getThemeName(int theme) {
        switch (theme) {
            case 2:
                return "Cuckoo";
            case 1:
                return "Classic";
            case 3:
                return "Fresh";
            default:
                // Ids other than 1, 2 and 3 are named "Classic".
                return "Classic";
        }
    }

    public static void setCurrentTheme(int curTheme) {
        AppPrefs.setCurrentTheme(curTheme);
    }

    public static boolean isClassicTheme() {
        return ThemeHelper.getCurrentTheme() == 1;
    }
}
