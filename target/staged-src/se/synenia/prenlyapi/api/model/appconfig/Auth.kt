package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen from the payload's "module" value. An unknown or absent value yields
 * NoAuthModule instead of failing.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "module",
    defaultImpl = NoAuthModule::class
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "in-app-user-pass", value = UserPass::class),
    JsonSubTypes.Type(name = "oauth2-authorization-code", value = OAuth2AuthorizationCode::class),
    JsonSubTypes.Type(name = "expressen", value = Expressen::class),
    JsonSubTypes.Type(name = "spid", value = Spid::class),
)
/**
 * Every subtype must pass enabled and showLogin through this constructor.
 */
sealed class Auth(@JsonProperty("enabled") val enabled: Boolean,
                  @JsonProperty("show_login") val showLogin: Boolean) {

}
