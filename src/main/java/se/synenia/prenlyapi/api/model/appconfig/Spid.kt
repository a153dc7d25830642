/*
 * Auth subtype whose @JsonCreator constructor passes the enabled and show_login flags to Auth and
 * keeps an optional config of an API environment and client ids.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Chosen when "module" is "spid"; config may be absent or null.
 */
class Spid @JsonCreator constructor(@JsonProperty("enabled") enabled: Boolean,
                   @JsonProperty("show_login") showLogin: Boolean,
                   @JsonProperty("config") val config: Config?)
    : Auth(enabled, showLogin) {
    /**
     * Both the environment string and the Oauth2 block are declared non-null.
     */
    data class Config(
        @JsonProperty("api_environment") val apiEnvironment: String,
        @JsonProperty("oauth2") val oauth2: Oauth2,
    )

    /**
     * Both client ids are declared non-null strings.
     */
    data class Oauth2(
        @JsonProperty("public_client_id") val publicClientId: String,
        @JsonProperty("server_client_id") val serverClientId: String,
    )
}
