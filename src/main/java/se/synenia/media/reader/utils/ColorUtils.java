package se.synenia.media.reader.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /**
     * Parses a colour string such as "#RRGGBB"; a null, blank or invalid string gives the default.
     */
    public static int parseColor(String color, int defaultColor) {
        if (color == null || color.trim().isEmpty()) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The colour that the context's theme gives the attribute.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * The colour with its alpha set to the given fraction (0 to 1).
     */
    public static int setAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
