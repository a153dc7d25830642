package se.synenia.domain.model

/**
 * External login through dynamic client registration. config is nullable, so callers must handle
 * an entry without settings.
 */
class Expressen(enabled: Boolean, showLogin: Boolean, val config: Config?) : Auth(enabled, showLogin) {

    data class Config(
        val dcrBaseUrl: String,
        val dcrStaticClientId: String,
        val dcrStaticClientSecret: String,
        val softwareId: String
    )
}
