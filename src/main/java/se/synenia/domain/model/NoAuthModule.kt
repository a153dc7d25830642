package se.synenia.domain.model

/**
 * No login module is configured; it has no config.
 */
class NoAuthModule(enabled: Boolean, showLogin: Boolean) : Auth(enabled, showLogin)
