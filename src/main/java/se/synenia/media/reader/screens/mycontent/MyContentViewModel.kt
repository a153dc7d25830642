/*
 * Backs the my-content screen by exposing the favorites-enabled setting from the app configuration
 * manager and turning adapter actions into work. Opening an issue logs an analytics event and then
 * opens the issue through the issue download service. A download click hands the issue to the
 * issue manager.
 */
package se.synenia.media.reader.screens.mycontent

import android.app.Application

import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.analytics.Analytics

import io.reactivex.android.schedulers.AndroidSchedulers
import com.uber.autodispose.lifecycle.LifecycleScopes

class MyContentViewModel(application: Application) : AutoDisposeViewModel(application) {

    private val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance()
    private val issueManager: IssueManager = PrenlyIssueManager.getInstance()

    /**
     * Observed on the main thread because the fragment's subscriber changes view visibility and
     * commits fragment transactions.
     */
    val favoritesEnabledStream = appConfigurationManager.favoritesEnabledStream.observeOn(AndroidSchedulers.mainThread())

    override fun requestScope() = LifecycleScopes.resolveScopeFromLifecycle(this)

    /**
     * Only open and download actions are handled; a null or any other action does nothing.
     */
    fun handleAction(action: PublicationPreviewAdapter.PublicationPreviewActions?) {
        when (action) {
            is PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue -> openIssueClicked(action.component1().issueIdentifier)
            is PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction -> downloadItemClicked(action.item)
            else -> {}
        }
    }

    fun openIssueClicked(issueIdentifier: IssueIdentifier?) {
        Analytics.sendIssueOpen(SyneniaReaderApplication.getContext(), issueIdentifier, "mycontent", "mycontent")
        // The analytics event is sent before the open request is posted, with "mycontent" passed
        // as both of its last two arguments.
        ApiRequestHandler.postRequest { IssueDownloadService.forIssue(issueIdentifier).open() }
    }

    fun downloadItemClicked(item: PublicationPreviewBrowsableItem) {
        issueManager.downloadIssue(item.issueIdentifier)
    }
}
