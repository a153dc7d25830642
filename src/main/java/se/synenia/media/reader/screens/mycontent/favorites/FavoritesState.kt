/*
 * Screen state: the titles shown, each with its favorite status.
 */
package se.synenia.media.reader.screens.mycontent.favorites

data class FavoritesState(
    val titles: List<OverviewTitle>
)
