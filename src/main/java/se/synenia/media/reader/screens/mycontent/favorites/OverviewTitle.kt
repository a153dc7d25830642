/*
 * One title entry for the favorites list state, with favorite status defaulting to NoFavorite.
 */
package se.synenia.media.reader.screens.mycontent.favorites

import se.synenia.domain.model.Media

data class OverviewTitle(
        val titleId: Int,
        val displayName: String,
        val thumbnail: Media?,
        val favorite: Favorite = Favorite.NoFavorite,
)
