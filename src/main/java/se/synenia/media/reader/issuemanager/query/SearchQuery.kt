package se.synenia.media.reader.issuemanager.query

import org.joda.time.LocalDate

/**
 * An archive search: the text, the titles searched and optionally the dates (either may be null).
 */
data class SearchQuery(
    val enabledTitles: List<Int>,
    val queryText: String,
    val fromDate: LocalDate?,
    val toDate: LocalDate?
)
