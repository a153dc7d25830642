package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * topbar is non-null, but tabbar is nullable, so callers must handle its absence.
 */
data class Definition(
    @JsonProperty("topbar") val topbar: Topbar,
    @JsonProperty("tabbar") val tabbar: Tabbar?,
)
