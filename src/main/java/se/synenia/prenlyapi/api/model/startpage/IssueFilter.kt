package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Picks issues for a carousel: an amount of issues per interval.
 */
data class IssueFilter(
    @JsonProperty("interval") val interval: String?,
    @JsonProperty("amount") val amount: Int,
)
