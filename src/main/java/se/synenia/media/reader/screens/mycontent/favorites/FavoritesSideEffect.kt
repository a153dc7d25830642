/*
 * One-off events from the view model; only title-page navigation exists.
 */
package se.synenia.media.reader.screens.mycontent.favorites

sealed interface FavoritesSideEffect {
    data class OpenTitlePageEffect(val titleId: Int) : FavoritesSideEffect
}
