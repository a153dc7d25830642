package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Chosen when "module" is "expressen". The explicit creator maps the inherited fields into the
 * Auth constructor, and config may be null.
 */
class Expressen @JsonCreator constructor(@JsonProperty("enabled") enabled: Boolean,
                   @JsonProperty("show_login") showLogin: Boolean,
                   @JsonProperty("config") val config: Config?)
    : Auth (enabled, showLogin) {
    /**
     * All four values are non-null strings.
     */
    data class Config(
        @JsonProperty("dcr_base_url") val dcrBaseUrl: String,
        @JsonProperty("dcr_static_client_id") val dcrStaticClientId: String,
        @JsonProperty("dcr_static_client_secret") val dcrStaticClientSecret: String,
        @JsonProperty("software_id") val softwareId: String,
    )
}
