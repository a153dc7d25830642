package se.synenia.media.reader.model

/**
 * The reader's display settings as the reader screens read them: the colour theme, whether
 * read-aloud is switched on, and the article text's size, line height and line width, each as a
 * step from the normal one (0).
 */
data class ReaderSettingsValues(
    val displayMode: DisplayMode = DisplayMode.NORMAL,
    val isTtsEnabled: Boolean = false,
    val textSizeStep: Int = 0,
    val lineHeightStep: Int = 0,
    val lineWidthStep: Int = 0
)
