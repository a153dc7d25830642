package se.synenia.domain.model.archive

/**
 * One page of archive search hits and the server's total hit count.
 */
data class ArchiveSearchResult(
    val entries: List<ArchiveSearchEntry?>,
    val totalCount: Int
)
