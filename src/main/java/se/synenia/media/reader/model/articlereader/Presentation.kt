package se.synenia.media.reader.model.articlereader

/**
 * How a media container shows its media: one after another in the text, or as a slideshow.
 */
enum class Presentation(val value: String) {
    INLINE("inline"),
    SLIDESHOW("slideshow");

    companion object {
        /**
         * An absent or unknown value gives INLINE.
         */
        @JvmStatic
        fun fromString(value: String?): Presentation =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: INLINE
    }
}
