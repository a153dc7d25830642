package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The theme block of the configuration, holding the bar definitions.
 */
data class Theme(
    @JsonProperty("definition") val definition: Definition?,
)
