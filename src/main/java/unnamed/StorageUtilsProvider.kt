/*
 * The storage calls the repository makes once a fetch has succeeded. Issues and title groups
 * arrive as raw response strings, the configuration and user as parsed models, and the token and
 * flags through single-value setters.
 */
package unnamed

import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.User

/**
 * Where the repository keeps what it fetched: token, user, configuration, issues, title groups and
 * flags.
 */
interface StorageUtilsProvider {
    fun clearDownloadOfflineTitles()

    fun loadIssueFromDisk(issueIdentifier: IssueIdentifier): Issue?

    fun resourceIdForPurchaseValidation(): String?

    fun saveAppConfig(appConfigurationString: AppConfig)

    /**
     * The issue is stored from its response string together with its IssueInfo. loadIssueFromDisk
     * later returns the parsed Issue, or null.
     */
    fun saveIssueToDisk(identifier: IssueIdentifier, responseString: String, finalInfo: IssueInfo)

    fun saveTitleGroupList(responseString: String)

    fun setGlobalEventData(globalEventData: Map<String, String>)

    fun setNotificationsActivated(isActivated: Boolean)

    fun setSharingEnabled(isSharingEnabled: Boolean)

    fun setToken(token: String)

    fun setUser(user: User)

    fun setUserCheckDate()

    fun updateCacheDate()

    fun updateCachedAppConfigVersionCode()
}
