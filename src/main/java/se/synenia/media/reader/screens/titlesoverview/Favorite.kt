/*
 * A title has either no favorite data or a flag paired with a token.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed class Favorite {
    object NoFavorite : Favorite()
    data class FavoriteData(val isFavorite: Boolean, val token: Any) : Favorite()
}
