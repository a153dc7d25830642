package se.synenia.domain.model.archive

/**
 * Article of an archive search hit.
 */
data class SearchArticle(
    val id: Int,
    val articleVersionId: Int,
    val spreadNo: Int,
    val pageNo: Int,
    val authors: String?
)
