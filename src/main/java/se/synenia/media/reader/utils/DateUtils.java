package se.synenia.media.reader.utils;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Date formatting.
 */
public class DateUtils {

    /**
     * The date in the medium style of the default locale, e.g. "Jan 5, 2021".
     */
    public static String toMediumDateStamp(LocalDate date) {
        return DateTimeFormat.mediumDate().print(date);
    }
}
