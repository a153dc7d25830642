package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The module is fixed here whatever the input says; a missing or null "config" still gives an
 * instance.
 */
class Expressen @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("show_login") showLogin: Boolean,
        @JsonProperty("config") val config: Config?,
) : Auth(module = AuthModule.EXPRESSEN.id, enabled, showLogin) {
    /**
     * Every field is non-null, so a present config needs all four values.
     */
    data class Config(
            @JsonProperty("dcr_base_url") val dcrBaseUrl: String,
            @JsonProperty("dcr_static_client_id") val dcrStaticClientId: String,
            @JsonProperty("dcr_static_client_secret") val dcrStaticClientSecret: String,
            @JsonProperty("software_id") val softwareId: String,
    )
}
