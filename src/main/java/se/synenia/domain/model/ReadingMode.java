package se.synenia.domain.model;

/**
 * How an issue is read: as HTML articles or as replica page images.
 */
public enum ReadingMode {
    HTML,
    REPLICA;

    /**
     * Case-insensitive match on the constant name; null or an unknown name gives null.
     */
    public static ReadingMode valueFor(String name) {
        if (name == null) {
            return null;
        }
        for (ReadingMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return null;
    }
}
