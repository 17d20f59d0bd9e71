// Stand-in for magicasakura's com.bilibili.magicasakura.utils.ThemeUtils (not served): the UI
// refresh after a theme change, and the tinting that the tint widgets share: the themed loading
// of a background resource and of a text colour resource, with colours resolved through the
// app's switchColor.
package com.bilibili.magicasakura.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.Tintable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class ThemeUtils {

    private static final String TAG = "ThemeUtils";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static switchColor mSwitchColor;

    /**
     * Implemented by the app. replaceColor maps a colour value, replaceColorById a colour resource
     * id; both return the colour to draw.
     */
    public interface switchColor {
        int replaceColorById(Context context, int colorId);

        int replaceColor(Context context, int color);
    }

    public static void setSwitchColor(switchColor switchColor) {
        mSwitchColor = switchColor;
    }

    /**
     * The colour of a colour resource under the current theme; the plain resource colour when no
     * switchColor is set.
     */
    public static int getColorById(Context context, int colorId) {
        if (mSwitchColor != null) {
            return mSwitchColor.replaceColorById(context, colorId);
        }
        return context.getResources().getColor(colorId);
    }

    /**
     * A literal colour value under the current theme; unchanged when no switchColor is set.
     */
    public static int getColor(Context context, int color) {
        if (mSwitchColor != null) {
            return mSwitchColor.replaceColor(context, color);
        }
        return color;
    }

    /**
     * Makes every Tintable view in the activity's window resolve its colours again.
     */
    public static void refreshUI(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        refreshView(activity.getWindow().getDecorView());
    }

    private static void refreshView(View view) {
        if (view instanceof Tintable) {
            ((Tintable) view).tint();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshView(group.getChildAt(i));
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The resource id that an android: attribute of the view's layout tag names, 0 when it names
     * none.
     */
    public static int getAttributeResourceId(AttributeSet attrs, String name) {
        return attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
    }

    /**
     * Draws the view's background resource with the current theme's colours; nothing for 0.
     */
    public static void tintBackground(View view, int resId) {
        if (resId != 0) {
            view.setBackground(getThemedDrawable(view.getContext(), resId));
        }
    }

    /**
     * Sets the text colour of a colour resource under the current theme; nothing for 0.
     */
    public static void tintTextColor(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(getColorById(view.getContext(), colorRes));
        }
    }

    /**
     * Loads a background resource with the current theme's colours: a colour resource becomes a
     * ColorDrawable, and a &lt;shape&gt; drawable is built from its solid colour, linear gradient
     * and corner radius with each colour resolved through the switchColor. Any other drawable is
     * loaded as it is.
     */
    public static Drawable getThemedDrawable(Context context, int resId) {
        Resources res = context.getResources();
        if ("color".equals(res.getResourceTypeName(resId))) {
            return new ColorDrawable(getColorById(context, resId));
        }
        TypedValue value = new TypedValue();
        res.getValue(resId, value, true);
        if (value.string != null && value.string.toString().endsWith(".xml")) {
            XmlResourceParser parser = res.getXml(resId);
            try {
                GradientDrawable shape = parseShape(context, parser);
                if (shape != null) {
                    return shape;
                }
            } catch (XmlPullParserException | IOException e) {
                Log.w(TAG, "Cannot read drawable " + res.getResourceName(resId), e);
            } finally {
                parser.close();
            }
        }
        return res.getDrawable(resId, context.getTheme());
    }

    /**
     * Null when the shape is not a rectangle or holds anything besides solid, a linear gradient
     * and corners, so such drawables are loaded unchanged.
     */
    private static GradientDrawable parseShape(Context context, XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        int event = parser.next();
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
        if (event != XmlPullParser.START_TAG || !"shape".equals(parser.getName())
                || parser.getAttributeIntValue(ANDROID_NS, "shape", GradientDrawable.RECTANGLE) != GradientDrawable.RECTANGLE) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        int depth = parser.getDepth();
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
                && (event != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (event != XmlPullParser.START_TAG || parser.getDepth() != depth + 1) {
                continue;
            }
            switch (parser.getName()) {
                case "solid":
                    drawable.setColor(readColor(context, parser, android.R.attr.color));
                    break;
                case "gradient":
                    if (parser.getAttributeIntValue(ANDROID_NS, "type", GradientDrawable.LINEAR_GRADIENT) != GradientDrawable.LINEAR_GRADIENT) {
                        return null;
                    }
                    int start = readColor(context, parser, android.R.attr.startColor);
                    int end = readColor(context, parser, android.R.attr.endColor);
                    boolean hasCenter = parser.getAttributeValue(ANDROID_NS, "centerColor") != null;
                    drawable.setColors(hasCenter
                            ? new int[]{start, readColor(context, parser, android.R.attr.centerColor), end}
                            : new int[]{start, end});
                    String angle = parser.getAttributeValue(ANDROID_NS, "angle");
                    drawable.setOrientation(orientationOf(angle == null ? 0 : Math.round(Float.parseFloat(angle))));
                    break;
                case "corners":
                    TypedArray a = context.getResources().obtainAttributes(parser, new int[]{android.R.attr.radius});
                    drawable.setCornerRadius(a.getDimension(0, 0f));
                    a.recycle();
                    break;
                default:
                    return null;
            }
        }
        return drawable;
    }

    /**
     * A colour resource goes through getColorById, a literal colour through getColor.
     */
    private static int readColor(Context context, XmlResourceParser parser, int attr) {
        TypedArray a = context.getResources().obtainAttributes(parser, new int[]{attr});
        try {
            int colorRes = a.getResourceId(0, 0);
            if (colorRes != 0) {
                return getColorById(context, colorRes);
            }
            return getColor(context, a.getColor(0, 0));
        } finally {
            a.recycle();
        }
    }

    /**
     * The gradient angle of a shape drawable, a multiple of 45 degrees, as an orientation.
     */
    private static GradientDrawable.Orientation orientationOf(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
