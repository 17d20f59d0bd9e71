// Stand-in for the theme kit's com.themekit.core.color.ColorRegistry (not served): holds the app's
// ColorProvider and resolves colours through it, so the tint widgets follow the current theme.
package com.themekit.core.color;

import android.content.Context;

public final class ColorRegistry {

    /**
     * Implemented by the app. resolveThemeColor maps a colour value, resolveColorResource a colour
     * resource id; both return the colour to draw.
     */
    public interface ColorProvider {
        int resolveThemeColor(Context context, int defaultColorRes);

        int resolveColorResource(Context context, int colorRes);
    }

    private static ColorProvider provider;

    private ColorRegistry() {
    }

    public static void setProvider(ColorProvider colorProvider) {
        provider = colorProvider;
    }

    /**
     * The colour of a colour resource under the current theme; the plain resource colour when no
     * provider is set.
     */
    public static int resolveColor(Context context, int colorRes) {
        if (provider != null) {
            return provider.resolveColorResource(context, colorRes);
        }
        return context.getResources().getColor(colorRes);
    }

    /**
     * A literal colour value under the current theme; unchanged when no provider is set.
     */
    public static int resolveThemeColor(Context context, int color) {
        if (provider != null) {
            return provider.resolveThemeColor(context, color);
        }
        return color;
    }
}
