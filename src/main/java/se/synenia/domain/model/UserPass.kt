package se.synenia.domain.model

/**
 * Login with user name and password in the app; it has no config.
 */
class UserPass(enabled: Boolean, showLogin: Boolean) : Auth(enabled, showLogin)
