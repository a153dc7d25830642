package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Favourite settings of the app. A missing titles_enabled key leaves it false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Favorites(
    @JsonProperty("titles_enabled") val titlesEnabled: Boolean = false,
)
