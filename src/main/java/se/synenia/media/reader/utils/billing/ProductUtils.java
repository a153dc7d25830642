package se.synenia.media.reader.utils.billing;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.synenia.media.reader.R;

/**
 * Helpers for store subscription periods, which come as ISO 8601 durations such as "P1M" or
 * "P3M": a quantity and a unit letter (D, W, M or Y).
 */
public final class ProductUtils {

    /**
     * The unit letters from the shortest to the longest.
     */
    public static final List<String> sortedPeriods =
            Collections.unmodifiableList(Arrays.asList("D", "W", "M", "Y"));

    private ProductUtils() {
    }

    /**
     * E.g. ('M', 3) gives "3 months". An unknown unit gives the quantity alone.
     */
    public static String getReadablePeriod(Context context, char unit, int quantity) {
        int plural;
        switch (unit) {
            case 'D':
                plural = R.plurals.subscription_period_days;
                break;
            case 'W':
                plural = R.plurals.subscription_period_weeks;
                break;
            case 'M':
                plural = R.plurals.subscription_period_months;
                break;
            case 'Y':
                plural = R.plurals.subscription_period_years;
                break;
            default:
                return String.valueOf(quantity);
        }
        return context.getResources().getQuantityString(plural, quantity, quantity);
    }
}
