package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The tab bar of the theme definition.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Tabbar(
    @JsonProperty("background_color") val backgroundColor: String? = null,
    @JsonProperty("selected_text_color") val selectedTextColor: String? = null,
)
