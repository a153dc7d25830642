package se.synenia.media.reader.screens.titlepage

/**
 * The token of the favourite icon in the title header: the title's state when the icon was drawn.
 */
enum class Favorite {
    FAVORITE,
    NOT_FAVORITE
}
