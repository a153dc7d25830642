/*
 * Carries the ids of newly added favorites and exposes their count.
 */
package se.synenia.media.reader.screens.startpage.effects

data class ShowFavoritesEffect(val newFavoritesIds: List<Int>) {
    val newFavoritesCount
        get() = newFavoritesIds.size
}
