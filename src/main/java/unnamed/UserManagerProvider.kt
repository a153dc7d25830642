package unnamed

/**
 * Logs the user out on this device only.
 */
interface UserManagerProvider {
    fun logoutLocally()
}
