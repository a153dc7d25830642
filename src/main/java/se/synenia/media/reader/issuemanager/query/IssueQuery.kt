package se.synenia.media.reader.issuemanager.query

import org.joda.time.LocalDate

/**
 * The issues of the given titles, optionally between two dates (either may be null).
 */
data class IssueQuery(
    val titleIds: List<Int>,
    val fromDate: LocalDate?,
    val toDate: LocalDate?
)
