/*
 * Tracks login state through the token stored in Preferences and drives login and logout. A token
 * change, from login or logout, posts a request that clears the cached context token, marks app
 * configuration stale, and reloads titles and user info. Logout clears the local token and user
 * first. The remote variant calls the logout endpoint and then does the same local clearing.
 */
package se.synenia.media.reader.usermanager

import javax.inject.Inject

import org.joda.time.LocalDate

import se.synenia.domain.model.HttpError
import se.synenia.domain.model.User
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.api.PrenlyApi
import se.synenia.media.reader.api.rest.ContextTokenFetcher
import se.synenia.media.reader.api.router.PrenlyApiRouter
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.job.AuthenticateUserJob
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.utils.OneArgFunction
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory

/**
 *
 * UserManager gets current user info and contains methods for login and logout.
 *
 */
class UserManager @Inject
constructor() {

    private var api: PrenlyApi? = null
    private val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance()
    private val titleManager: TitleManager = TitleManagerImpl.getInstance()


    // Read from Preferences on every access, so after logout it is the empty User stored there.
    val user: User
        get() = Preferences.getUser()

    fun isLoggedIn(): Boolean {
        val token: CharSequence = Preferences.getToken()
        return token.isNotEmpty()
    }

    // Also sets the flag that asks to show the favorite transfer after a login.
    fun handleLoginSuccess() {
        handleUserTokenChanged()
        Preferences.setShowTransferFavorites(true)
    }

    fun handleUserTokenChanged() {
        ApiRequestHandler.postRequest {
            ContextTokenFetcher.clear(SyneniaReaderApplication.getContext())
            appConfigurationManager.setCacheAsStale()
            // Both subscriptions drop their results, so the reloads are fired and not awaited.
            titleManager.loadTitles().subscribe()
            RepositoryFactory.obtainRepo().requestUserInfo().subscribe()


        }
    }

    fun logoutLocally(sendEvent: Boolean) {
        // Captured before the token is cleared, since afterwards isLoggedIn would return false and
        // the refresh and event would never run.
        val wasLoggedIn = isLoggedIn()
        // clear values from cache
        Preferences.setToken("")
        Preferences.setUser(User())
        // move the user check date a year into the past
        Preferences.setUserCheckDate(LocalDate.now().minusYears(1))

        if (wasLoggedIn) {
            AppConfigurationManager.getInstance().setCacheAsStale()
            handleUserTokenChanged()
            if (sendEvent) {
                EventBus.getDefault().post(UserTokenUpdatedEvent(""))
            }
        }
    }

    fun logoutRemotely(sendEvent: Boolean) {
        if (isLoggedIn()) {
            // blockingForEach blocks the caller until the logout call completes and runs the local
            // logout for each emitted result, ignoring its content.
            PrenlyApiRouter.getInstance().logout().blockingForEach { result -> logoutLocally(sendEvent) }
        } else {
            logoutLocally(sendEvent)
        }
    }

    fun setup(api: PrenlyApi) {
        this.api = api
    }

    // Returns at once; authentication runs as a job on a background dispatch and reports through
    // completion.
    fun startLoginFlow(username: String?, password: String?, askPolite: Boolean, completion: OneArgFunction<HttpError>?) {
        val job = AuthenticateUserJob(username, password, askPolite, completion)
        Dispatch.async.bg(job)
    }
}
