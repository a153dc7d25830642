package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Module is fixed by the subclass; config may be absent or null, unlike its fields.
 */
class Spid @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("show_login") showLogin: Boolean,
        @JsonProperty("config") val config: Config?,
) : Auth(module = AuthModule.SPID.id, enabled, showLogin) {
    data class Config(
            @JsonProperty("api_environment") val apiEnvironment: String,
            @JsonProperty("oauth2") val oauth2: Oauth2
    )

    /**
     * Both client ids are non-null and must be supplied together.
     */
    data class Oauth2(
            @JsonProperty("public_client_id") val publicClientId: String,
            @JsonProperty("server_client_id") val serverClientId: String
    )
}
