package se.synenia.domain.model.archive

/**
 * Section of an archive search hit.
 */
data class SearchSection(
    val id: Int,
    val name: String?
)
