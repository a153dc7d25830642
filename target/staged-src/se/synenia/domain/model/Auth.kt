package se.synenia.domain.model

/**
 * Sealed, so the set of subclasses is fixed and each one sets both flags.
 */
sealed class Auth(val enabled: Boolean, val showLogin: Boolean)
