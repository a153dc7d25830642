package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The start_page block of the configuration; the start page itself is its definition.
 */
data class StartPage(
    @JsonProperty("definition") val definition: StartPageDefinition,
)
