package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 *  Authentication module config; the concrete type is picked by the "module" property.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "module", use = JsonTypeInfo.Id.NAME,
        defaultImpl = NoAuthModule::class)
@JsonSubTypes(
        JsonSubTypes.Type(UserPass::class, name = "in-app-user-pass"),
        JsonSubTypes.Type(OAuth2AuthorizationCode::class, name = "oauth2-authorization-code"),
        JsonSubTypes.Type(Expressen::class, name = "expressen"),
        JsonSubTypes.Type(Spid::class, name = "spid")
)
/**
 * "module" is both the subtype key and a plain property, so each subclass must set it from
 * AuthModule to keep serialized output readable back. NoAuthModule has no id (null) and is read
 * back as the defaultImpl.
 */
sealed class Auth(
        @JsonProperty("module") val module: String?,
        @JsonProperty("enabled") val enabled: Boolean,
        @JsonProperty("show_login") val showLogin: Boolean
) {
    /**
     * Each id must equal a JsonSubTypes name above, since subclasses pass these ids as their
     * module.
     */
    enum class AuthModule(val id: String) {
        USER_PASS("in-app-user-pass"),
        OAUTH2_AUTHORIZATION_CODE("oauth2-authorization-code"),
        EXPRESSEN("expressen"),
        SPID("spid")
    }
}
