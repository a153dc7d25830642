/*
 * Performs a local logout through a freshly created UserManager, passing true to logoutLocally on
 * each call.
 */
package se.synenia.media.reader.utils

import se.synenia.media.reader.usermanager.UserManager
import unnamed.UserManagerProvider

object RepositoryUserManagerProvider : UserManagerProvider {
    override fun logoutLocally() {
        UserManager().logoutLocally(true)
    }
}
