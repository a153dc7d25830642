package se.synenia.domain.model

/**
 * The user's favorite title ids, as GET me reports them.
 */
data class Favorites(val titleIds: List<Int>)
