package se.synenia.domain.model

/**
 * config is nullable, so callers must handle an entry without settings.
 */
class OAuth2AuthorizationCode(enabled: Boolean, showLogin: Boolean, val config: Config?) :
    Auth(enabled, showLogin) {

    data class Config(val externalLogoutUrl: String, val oauth2: Oauth2)

    data class Oauth2(
        val authorizationEndpoint: String,
        val clientId: String,
        val scope: String?
    )
}
