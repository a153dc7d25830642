package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Maps snake_case JSON keys to Kotlin properties. Only appRating has a default and only it and
 * theme are nullable, so every other key needs a non-null value.
 */
data class AppConfigurationTO(
    @JsonProperty("app_name") val appName: String,
    @JsonProperty("app_rating") val appRating: String? = null,
    @JsonProperty("archive") val archive: Archive,
    @JsonProperty("auth") val auth: Auth,
    @JsonProperty("context_token") val contextToken: ContextToken,
    @JsonProperty("custom_pages") val customPages: List<CustomTab>,
    @JsonProperty("favorites") val favorites: Favorites,
    @JsonProperty("in_app_products") val inAppProducts: List<InAppProduct>,
    @JsonProperty("media_host") val mediaHost: String,
    @JsonProperty("sharing_enabled") val sharingEnabled: Boolean,
    @JsonProperty("start_page") val startPage: StartPage,
    @JsonProperty("theme") val theme: Theme?,
    @JsonProperty("title_ids_with_ads") val titleIdsWithAds: List<Int>,
    @JsonProperty("title_page") val titlePage: TitlePage,
)
