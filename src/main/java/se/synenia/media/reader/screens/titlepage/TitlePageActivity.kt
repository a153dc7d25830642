/*
 * Hosts the title page fragment for a title page id passed in the launching intent, and finishes
 * right away when no id is given. It also handles login and logout redirect intents, both at
 * creation and in onNewIntent, passing any authorization code to the current authority. Authority
 * requests are stored by request code so that their activity results are routed back to the
 * authority that started them. Billing runs through a BillingManager built in onCreate with a
 * listener that consumes product purchases. After a consume or a subscription purchase, the
 * listener opens the issue stored as the current purchase in Preferences, clears it and records an
 * analytics event.
 */
package se.synenia.media.reader.screens.titlepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import dagger.hilt.android.AndroidEntryPoint

import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.PersistentData
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.net.authorization.AuthorityBase
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.replica.ReplicaNavigationHelper
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.analytics.Analytics
import se.synenia.media.reader.utils.billing.BillingManager
import se.synenia.media.reader.utils.billing.BillingModel
import se.synenia.media.reader.utils.billing.BillingUpdatesListener

import unnamed.Logger
import com.android.billingclient.api.SkuDetailsResponseListener

@AndroidEntryPoint
class TitlePageActivity : Hilt_TitlePageActivity(),
    TitlePageFragment.TitlePageFragmentHostActivity,
    AuthorizationHostActivity {

    companion object {
        /**
         * Intent extra holding the title page id; without it onCreate only handles the intent and
         * finishes.
         */
        const val ARG_TITLE_PAGE = "ARG_TITLE_PAGE"
    }

    /**
     * Read by both purchase analytics calls as the issue that was opened.
     */
    override var issueIdentifierToOpen: IssueIdentifier? = null

    /**
     * Assigned in onCreate; reading it before that, or after the BillingManager constructor threw
     * there, throws UninitializedPropertyAccessException.
     */
    override lateinit var billingManager: BillingManager

    /**
     * Authorities waiting for an activity result, keyed by the request code they started with.
     */
    private val authorityRequests = SparseArray<AuthorityBase>()

    private val userManager = UserManager()

    /**
     * Looked up on first use through the cache with this activity and its class; its appConfig
     * feeds the fragment and the billing listener.
     */
    private val persistentData: PersistentData by lazy {
        ActivityLifecycleIndependentDataCache.ensure(
            this,
            javaClass,
            PersistentData::class.java
        )
    }

    private fun handleIntent(intent: Intent) {
        // The Boolean from handleLogin is not used here.
        handleLogin(intent)
    }

    private fun handleLogin(intent: Intent): Boolean {
        // Returns false only for intents that are not ACTION_VIEW; every other path returns true,
        // even when nothing was done.
        if (Intent.ACTION_VIEW != intent.action) return false

        val data = intent.data ?: return true

        // Only the last path segment picks the case; a redirect ending in login or login-with-code
        // goes on to read the code, for example a path ending in login?code=abc&state=xyz.
        when (data.lastPathSegment ?: return true) {
            "login", "login-with-code" -> Unit // Keep handling intent...
            "logout" -> {
                data.getQueryParameter("state")
                userManager.logoutRemotely(true)
                return true
            }

            "logout-error", "logout_error" -> {
                SnackBarHelper.showSnackBar(getString(R.string.logout_failed_general))
                return true
            }

            else -> return true
        }

        val authorizationCode = data.getQueryParameter("code")
        val stateParameter = data.getQueryParameter("state")
        // A missing or empty code counts as a failed login, and the user sees the general login
        // error.
        if (authorizationCode.isNullOrEmpty()) {
            SnackBarHelper.showSnackBar(getString(R.string.login_failed_general))
            return true
        }

        // The code and state go to the current authority; if there is none, the redirect is
        // dropped without a message.
        AuthorityFactory.getAuthority()?.handleCodeFromRedirect(authorizationCode, stateParameter)
        return true
    }

    override fun appConfig(): AppConfig {
        return persistentData.appConfig
    }

    override fun initiatePurchaseFlow(sku: String, billingType: String) {
        billingManager.initiatePurchaseFlow(sku, billingType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes not registered through startAuthorityActivity, such as those used by
        // fragments, go to the default handling.
        val authority = authorityRequests[requestCode]
        if (authority == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        // Removed before the callback, so each request code reaches its authority once.
        authorityRequests.remove(requestCode)
        authority.onResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title_page)

        try {
            // The updateListener property was set when the object was constructed, so it is ready
            // here even though it is declared lower in the class.
            billingManager = BillingManager(this, updateListener)
        } catch (e: Exception) {
            Logger.tree.error(e)
        }

        if (intent.hasExtra(ARG_TITLE_PAGE)) {
            // The default 0 is never used, because hasExtra was checked just above.
            val titlePageId = intent.getIntExtra(ARG_TITLE_PAGE, 0)
            val fragment = TitlePageFragment.newInstance(titlePageId)
            // After a recreation the container already holds the restored fragment, so a second
            // one is not added.
            if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            }
        } else {
            Logger.tree.debug("TitlePageActivity must be provided with ARG_TITLE_PAGE")
            // A log-in or log-out redirect comes without a title: it is handled and the user is
            // back where the log-in started, which shows the outcome and its messages.
            handleIntent(intent)
            finish()
            return
        }
        // A redirect may reach this activity in onNewIntent; its messages show on this activity,
        // which is in front from now on.
        SyneniaReaderApplication.setCurrentActivity(this)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        // Redirects that arrive while the activity exists come here instead of onCreate.
        handleIntent(intent)

        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Each time this activity returns to the front it registers itself as current again, as
        // onCreate does.
        SyneniaReaderApplication.setCurrentActivity(this)
    }

    /**
     * Opens a bought issue here once it is ready.
     */
    private fun openIssue(issueIdentifier: IssueIdentifier) =
        IssueDownloadService.forIssue(issueIdentifier).with(object : IssueDownloadService.Callback {
            // Progress, access denial and download completion are ignored; only failure is logged,
            // and a ready issue opens the replica reader.
            override fun onDownloadStarted() {}
            override fun hideProgressBar() {}
            override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>?) {}
            override fun onDownloadProgress(downloaded: Long, total: Long) {}
            override fun onAccessDenied() {}
            override fun onFail(error: Throwable?) = Logger.error(error, "Could not open $issueIdentifier")
            override fun onIssueReady(contextIssueIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageN: Int) =
                ReplicaNavigationHelper.openIssue(contextIssueIdentifier, issue, partId, articleId, pageN, this@TitlePageActivity)
        }).open()

    override fun querySkuDetails(itemType: String, skuList: List<String>, listener: SkuDetailsResponseListener) {
        billingManager.querySkuDetailsAsync(itemType, skuList, listener)
    }

    override fun setDialogIsOpen(dialogIsOpen: Boolean) {
    }

    override fun startAuthorityActivity(
        authority: AuthorityBase?,
        activityClass: Class<out Activity?>?,
        requestCode: Int,
        extras: Bundle?
    ) {
        // A request code already in use is overwritten, so only the latest authority gets that
        // result.
        authorityRequests.put(requestCode, authority)
        val intent = Intent(this, activityClass)
        // The given extras replace all of the intent's extras; a null bundle leaves it with none.
        intent.replaceExtras(extras)
        startActivityForResult(intent, requestCode)
    }

    private val updateListener: BillingUpdatesListener = object : BillingUpdatesListener {

        override fun onPurchasesUpdated(purchase: Purchase) {
            val config = persistentData.appConfig
            // Purchases are handled only when the config lists products; otherwise the token is
            // not stored either.
            if (config != null && config.hasProducts()) {
                Preferences.getCurrentPurchase().purchaseToken = purchase.purchaseToken
                val productSkus: MutableList<String> = ArrayList()
                // Collects the names of one-time products; subscriptions are left out, so they are
                // never consumed here. For example, with products A (product) and B
                // (subscription), a purchase of [A] is consumed and a purchase of [B] only stores
                // its token.
                for (skuDetails in persistentData.appConfig.inAppProducts) {
                    if ("product" == skuDetails.purchaseType) {
                        productSkus.add(skuDetails.productName)
                    }
                }
                // Only the first sku of the purchase is checked against the product names.
                if (purchase.skus.isNotEmpty() && productSkus.contains(
                        purchase.skus[0]
                    )
                ) {
                    consumePurchase(purchase)
                }
            }
        }

        override fun onSubscriptionPurchased() {
            // Without a stored issue, a subscription purchase leaves the cache and analytics
            // untouched.
            if (Preferences.getCurrentPurchase().issueIdentifier != null) {
                val issueIdentifier = Preferences.getCurrentPurchase().issueIdentifier!!
                // Marking the issue as purchased in the cache before opening it records access to
                // that issue.
                IssueInfoCache.getWriter(issueIdentifier).setPurchased(true).commit()
                openIssue(issueIdentifier)
                // Clearing the stored purchase means a later callback does not open the same issue
                // again.
                Preferences.setCurrentPurchase(BillingModel(null, null, null))
                Analytics.sendIssueOpen(
                    applicationContext,
                    issueIdentifierToOpen,
                    "purchase",
                    "subscription"
                )
            }
        }

        override fun onConsumeFinished(token: String, result: Int) {
            // Runs before the issue check and does not look at the consume result code.
            refreshPurchases()
            if (Preferences.getCurrentPurchase().issueIdentifier != null) {
                openIssue(Preferences.getCurrentPurchase().issueIdentifier!!)
                Preferences.setCurrentPurchase(BillingModel(null, null, null))
                Analytics.sendIssueOpen(
                    applicationContext,
                    issueIdentifierToOpen,
                    "purchase",
                    "consumable"
                )
            }
        }

        override fun onBillingClientSetupFinished() {
            Logger.tree.info("FINISHED")
        }

        fun refreshPurchases() {
            // Querying is skipped when the config has no products or the billing client did not
            // report OK.
            if (!persistentData.appConfig.hasProducts() ||
                billingManager.billingClientResponseCode != BillingClient.BillingResponseCode.OK
            ) return
            billingManager.queryPurchases(null)
        }

        private fun consumePurchase(purchase: Purchase) {
            billingManager.consumeAsync(purchase.purchaseToken)
        }
    }
}
