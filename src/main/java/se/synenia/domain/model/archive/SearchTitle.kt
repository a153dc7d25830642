package se.synenia.domain.model.archive

/**
 * Title of an archive search hit.
 */
data class SearchTitle(
    val id: Int,
    val name: String?
)
