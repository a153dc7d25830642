/*
 * Bridges repository notifications to the app. Most calls wrap their arguments in an app event and
 * post it on the default EventBus, so subscribers can react to lost connectivity, user info,
 * sharing links, notification settings and token changes.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.User
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.event.NotificationStatusChangedEvent
import se.synenia.media.reader.event.SharingUrlEvent
import se.synenia.media.reader.event.UserInfoUpdatedEvent
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.event.net.NoInternetConnectionEvent
import se.synenia.media.reader.thread.EventBus

import unnamed.EventBusProvider

object RepositoryEventBusProvider : EventBusProvider {

    override fun postNoInternetConnection() {
        // A lost connection is always reported as an unreachable-server event.
        EventBus.getDefault().post(NoInternetConnectionEvent.unreachableServer())
    }

    override fun postUserInfoUpdated(user: User) {
        EventBus.getDefault().post(UserInfoUpdatedEvent(user))
    }

    override fun postSharingUrl(sharingLink: String) {
        EventBus.getDefault().post(SharingUrlEvent(sharingLink))
    }

    override fun postNotificationStatusChanged(isActivated: Boolean, isSilent: Boolean) {
        EventBus.getDefault().post(NotificationStatusChangedEvent(isActivated, isSilent))
    }

    /**
     * Unlike the other calls, this posts nothing on the bus; it shows a generic error snackbar
     * with text from the application's resources.
     */
    override fun postUnregisterSilentPushError() {
        SnackBarHelper.showSnackBar(SyneniaReaderApplication.getInstance().getString(R.string.an_error_occurred))
    }

    override fun postUserTokenUpdatedEvent(token: String) {
        EventBus.getDefault().post(UserTokenUpdatedEvent(token))
    }
}
