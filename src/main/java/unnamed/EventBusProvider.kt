/*
 * The repository uses these calls to notify the rest of the app, one method per kind of event,
 * each passing that event's data as arguments.
 */
package unnamed

import se.synenia.domain.model.User

/**
 * Tells the app what the repository learnt.
 */
interface EventBusProvider {
    fun postNoInternetConnection()

    fun postUserInfoUpdated(user: User)

    fun postSharingUrl(sharingLink: String)

    fun postNotificationStatusChanged(isActivated: Boolean, isSilent: Boolean)

    fun postUnregisterSilentPushError()

    fun postUserTokenUpdatedEvent(token: String)
}
