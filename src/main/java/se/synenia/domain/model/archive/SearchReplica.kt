package se.synenia.domain.model.archive

/**
 * Replica page of an archive search hit.
 */
data class SearchReplica(
    val spreadId: Int,
    val spreadNo: Int,
    val pageNo: Int
)
