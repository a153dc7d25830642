package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Module is fixed by the subclass; config may be absent or null.
 */
class OAuth2AuthorizationCode @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("show_login") showLogin: Boolean,
        @JsonProperty("config") val config: Config?,
) : Auth(module = AuthModule.OAUTH2_AUTHORIZATION_CODE.id, enabled, showLogin) {
    data class Config(
            @JsonProperty("external_logout_url") val externalLogoutUrl: String,
            @JsonProperty("oauth2") val oauth2: Oauth2,
    )

    /**
     * Scope is the only optional field here; the endpoint and client id are non-null.
     */
    data class Oauth2(
            @JsonProperty("authorization_endpoint") val authorizationEndpoint: String,
            @JsonProperty("client_id") val clientId: String,
            @JsonProperty("scope") val scope: String?,
    )
}
