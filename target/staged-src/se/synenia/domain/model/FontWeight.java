package se.synenia.domain.model;

/**
 * Keys of Font's typeface cache. Every Font constant fills all five.
 */
public enum FontWeight {
        REGULAR,
        SEMIBOLD,
        BOLD,
        ITALIC,
        BOLD_ITALIC;
}
