package se.synenia.media.reader.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True when the string has a character other than white space.
     */
    public static boolean isNotBlankOrEmpty(String string) {
        return string != null && !string.trim().isEmpty();
    }
}
