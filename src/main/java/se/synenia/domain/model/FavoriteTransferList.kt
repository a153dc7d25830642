package se.synenia.domain.model

/**
 * Favorite title ids before and after a transfer, as GET favorites/transfer reports them.
 */
data class FavoriteTransferList(
    val previousTitleIds: List<Int>,
    val currentTitleIds: List<Int>
)
