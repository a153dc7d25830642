package se.synenia.media.reader.model

/**
 * The reader's display settings as the reader screens read them: the colour theme and whether
 * read-aloud is switched on.
 */
data class ReaderSettingsValues(
    val displayMode: DisplayMode = DisplayMode.NORMAL,
    val isTtsEnabled: Boolean = false
)
