/*
 * Converts dp to whole pixels by the display density; adding 0.5 before truncating rounds, so 3 dp
 * at density 1.5 gives 4.5 + 0.5, that is 5.
 */
package com.pritezo.clock.util;

import android.content.Context;

public class DensityUtil {

    /**
     * Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
