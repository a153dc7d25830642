/*
 * Auth subtype whose @JsonCreator constructor passes the enabled and show_login flags to Auth and
 * keeps an optional config. When config is null, no logout URL or OAuth2 values are available.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Chosen when "module" is "oauth2-authorization-code"; config may be absent or null.
 */
class OAuth2AuthorizationCode @JsonCreator constructor(@JsonProperty("enabled") enabled: Boolean,
                   @JsonProperty("show_login") showLogin: Boolean,
                   @JsonProperty("config") val config: Config?)
    : Auth(enabled, showLogin) {
    /**
     * Both values are declared non-null.
     */
    data class Config(
        @JsonProperty("external_logout_url") val externalLogoutUrl: String,
        @JsonProperty("oauth2") val oauth2: Oauth2,
    )

    /**
     * scope is the only nullable value here; authorization_endpoint and client_id are declared
     * non-null.
     */
    data class Oauth2(
        @JsonProperty("authorization_endpoint") val authorizationEndpoint: String,
        @JsonProperty("client_id") val clientId: String,
        @JsonProperty("scope") val scope: String?,
    )
}
