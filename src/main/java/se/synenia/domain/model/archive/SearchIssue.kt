package se.synenia.domain.model.archive

import org.joda.time.LocalDate

/**
 * Issue of an archive search hit.
 */
data class SearchIssue(
    val id: String?,
    val publicationDate: LocalDate?,
    val defaultView: String?
)
