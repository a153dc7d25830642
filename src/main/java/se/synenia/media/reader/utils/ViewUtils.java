/*
 * Converts dp and sp into pixels using the system display metrics rather than an activity's;
 * dpToPx rounds to whole pixels, while spToPx keeps the fraction.
 */
package se.synenia.media.reader.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Display-metric conversions.
 */
public class ViewUtils {

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static double spToPx(double sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp,
                Resources.getSystem().getDisplayMetrics());
    }
}
