package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The top bar of the theme definition.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Topbar(
    @JsonProperty("background_color") val backgroundColor: String? = null,
)
