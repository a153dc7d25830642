/*
 * Per-title favorite state: none, or a flag with an opaque token.
 */
package se.synenia.media.reader.screens.mycontent.favorites

sealed class Favorite {
    object NoFavorite : Favorite()
    data class FavoriteData(val isFavorite: Boolean, val token: Any) : Favorite()
}
