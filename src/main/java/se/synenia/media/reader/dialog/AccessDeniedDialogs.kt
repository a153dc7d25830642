package se.synenia.media.reader.dialog

import androidx.fragment.app.FragmentActivity
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.net.authorization.AuthorityFactory

/**
 * The title page's answer to an issue the server denies, for the start page and the archive: the
 * purchase dialog where an active product covers the issue's title (or the log-in is external),
 * else the subscription dialog for a logged-in user, else the log-in; retry runs after a purchase
 * or log-in.
 */
object AccessDeniedDialogs {

    @JvmStatic
    fun show(activity: FragmentActivity, issueIdentifier: IssueIdentifier, retry: Runnable) {
        val appConfig = AppConfigurationManager.getInstance().fetchOffline() ?: return
        val loggedIn = SyneniaReaderApplication.getInstance().userManager.isLoggedIn()
        if (appConfig.hasProducts() && (appConfig.inAppProducts.any { it.active && it.titleIds.contains(issueIdentifier.titleId) }
                    || !loggedIn && appConfig.isLoginModuleExternal == true)) {
            val info = IssueInfoCache.get(issueIdentifier)
            PurchaseModalDialog.newInstance(issueIdentifier, info?.thumbnail, info?.mName ?: "", retry).show(activity)
        } else if (loggedIn) {
            SubscriptionModalDialog.newInstance().show(activity)
        } else {
            AuthorityFactory.getAuthority()?.login(retry)
        }
    }
}
