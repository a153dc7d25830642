package se.synenia.domain.model

/**
 * Holds title ids only; order and duplicates are kept as given.
 */
data class TransferredFavorites(val titleIds: List<Int>)
