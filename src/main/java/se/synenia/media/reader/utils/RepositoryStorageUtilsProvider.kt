/*
 * Implements StorageUtilsProvider mostly by forwarding each call to StorageUtils, Preferences or
 * the automatic-download storage, so those methods behave as their delegates do. It also writes
 * two app-config cache markers into a private SharedPreferences file named "Cache". Both fields
 * are created when the object is first used, with the application context.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.content.SharedPreferences
import org.joda.time.LocalDate
import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.User
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadStorage
import se.synenia.media.reader.thread.Dispatch
import unnamed.StorageUtilsProvider
import java.io.FileNotFoundException

object RepositoryStorageUtilsProvider : StorageUtilsProvider {

    /**
     * The private preferences file read by updateCacheDate and updateCachedAppConfigVersionCode;
     * because it is nullable, those writes become no-ops if it is ever null.
     */
    private var preferences: SharedPreferences? = SyneniaReaderApplication.getContext().getSharedPreferences("Cache", Context.MODE_PRIVATE)
    private var automaticDownloadStorage: AutomaticDownloadStorage? = AutomaticDownloadPreferenceStorage()

    override fun clearDownloadOfflineTitles() {
        // Replaces the stored offline title list with a new empty list instead of clearing the
        // existing one in place.
        automaticDownloadStorage?.let { it.downloadOfflineTitles = arrayListOf() }
    }

    @Throws(FileNotFoundException::class)
    override fun loadIssueFromDisk(issueIdentifier: IssueIdentifier): Issue? =
            StorageUtils.loadIssueFromDisk(issueIdentifier)


    /**
     * Returns null when the current purchase has no skuType or its skuType is "subs", and the
     * purchase's issue uid for any other skuType; Preferences.getCurrentPurchase is called again
     * for each check.
     */
    override fun resourceIdForPurchaseValidation(): String? =
         if (Preferences.getCurrentPurchase().skuType == null) null else
             if (Preferences.getCurrentPurchase().skuType == "subs") null else
                    Preferences.getCurrentPurchase().issueIdentifier.issueUid


    override fun saveAppConfig(appConfigurationString: AppConfig) =
        StorageUtils.saveAppConfig(appConfigurationString)


    override fun saveIssueToDisk(identifier: IssueIdentifier, responseString: String, finalInfo: IssueInfo) {
        // The disk write runs inside the block passed to Dispatch.async.main, keyed by finalInfo's
        // identifier, rather than directly in this call.
        Dispatch.async.main {
            StorageUtils.saveIssueToDisk(finalInfo.identifier, responseString)
        }
    }

    override fun saveTitleGroupList(responseString: String) =
            StorageUtils.saveTitleGroupList(responseString)

    override fun setGlobalEventData(globalEventData: Map<String, String>) =
            Preferences.setGlobalEventData(globalEventData)

    override fun setNotificationsActivated(isActivated: Boolean) =
            Preferences.setNotificationsActivated(isActivated)

    override fun setSharingEnabled(isSharingEnabled: Boolean) =
            Preferences.setSharingEnabled(isSharingEnabled)

    override fun setToken(token: String) =
            Preferences.setToken(token)

    override fun setUser(user: User) =
            Preferences.setUser(user)

    override fun setUserCheckDate() =
        Preferences.setUserCheckDate(LocalDate.now())


    override fun updateCacheDate() {
        // Records the current wall-clock time in epoch milliseconds under "AppConfig_UpdatedAt";
        // apply commits the edit without blocking.
        preferences?.edit()?.putLong("AppConfig_UpdatedAt", System.currentTimeMillis())?.apply()
    }


    override fun updateCachedAppConfigVersionCode() {
        // Stores a fixed integer constant under "AppConfig_UpdatedAtVersionCode", so the saved
        // value does not follow the installed build.
        preferences?.edit()?.putInt("AppConfig_UpdatedAtVersionCode", 2002121385)?.apply()
    }
}
