/*
 * Events posted to the favorites view model, both from the fragment's lifecycle and from user
 * clicks.
 */
package se.synenia.media.reader.screens.mycontent.favorites

sealed class FavoritesViewAction {
    object ViewLoaded : FavoritesViewAction()
    object Retry : FavoritesViewAction()
    data class TitleClickedLoaded(val titleId: Int) : FavoritesViewAction()
    /**
     * Carries the adapter item id and the icon's opaque token.
     */
    data class IconClick(val itemId: Long, val token: Any) : FavoritesViewAction()
    data class LaunchTitlePageRequest(val titleId: Int) : FavoritesViewAction()
}
