/*
 * Builds the downloaded-issues list for the fragment and carries out the user's open, download and
 * delete requests. Downloaded issues, the issues currently opening and the download status are
 * merged, sorted by download date, converted to adapter items and shared. itemsStream then puts a
 * count header on top and delivers the result on the main thread. Open requests send analytics and
 * hand the issue to the download service, whose callbacks show an access dialog, log a failure or
 * open the reader in the front activity.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import android.app.Application
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.dialog.AccessDeniedDialogs
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.replica.ReplicaNavigationHelper
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.ArrayUtils
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.analytics.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.uber.autodispose.lifecycle.LifecycleScopes
import com.jakewharton.rx.ReplayingShare
import unnamed.Logger

class DownloadedViewModel(application: Application) : AutoDisposeViewModel(application) {

    private val issueManager: IssueManager = PrenlyIssueManager.getInstance()
    private val itemConverter = ArchiveAdapterItemConverter()

    /**
     * combineLatest emits only after all three sources have emitted once, and then again on any
     * change, so each opening or download-status update rebuilds the whole list. ReplayingShare
     * keeps one upstream subscription and gives each new subscriber, such as a resumed fragment,
     * the last state at once.
     */
    private val downloadedIssueStream: Observable<DownloadedState> =
        Observable.combineLatest(
            issueManager.downloadedIssuesStream(),
            issueManager.issuesOpeningFlow(),
            issueManager.issueDownloadStatusFlow,
        ) { downloadedIssues, currentlyOpening, downloadRegistry ->
            val items = downloadedIssues
                .let { DownloadedIssueInfoSorter.sortIssuesOnDownloadDate(it) }
                .let {
                    ArrayUtils.convert(it) { issueInfo ->
                        itemConverter.issueInfoToAdapterItem(issueInfo, currentlyOpening, downloadRegistry)
                    }
                }

            // showDownloads is decided here from the real items, before itemsStream adds its
            // header.
            DownloadedState(items.isNotEmpty(), items)
        }
            .compose(ReplayingShare.instance())

    /**
     * distinctUntilChanged drops a state equal to the previous one by DownloadedState's data-class
     * equality. subscribeOn runs the upstream on the io scheduler, and observeOn delivers to the
     * main thread for the fragment.
     */
    var itemsStream: Observable<DownloadedState> =
        downloadedIssueStream
            .map {
                val resources: Resources = SyneniaReaderApplication.getContext().resources
                val items = it.items.toMutableList()
                // For 3 items, the plural form is chosen for quantity 3 and 3 is also passed as
                // its format argument.
                val headerText = resources.getQuantityString(
                    R.plurals.x_downloaded_publications_plural,
                    items.size,
                    items.size,
                )
                // The header goes at index 0 with a constant id, so it keeps the same identity
                // between emissions.
                items.add(0, HeaderArchiveItem(headerText, HITS_ITEM_ID))
                it.copy(items = items)
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Gives AutoDispose a scope resolved from this view model's own lifecycle.
     */
    override fun requestScope() = LifecycleScopes.resolveScopeFromLifecycle(this)

    fun deleteItemClicked(item: RemovableItem) {
        issueManager.deleteDownloadedIssue(item.issueIdentifier)
    }

    fun downloadItemClicked(item: PublicationPreviewBrowsableItem) {
        issueManager.downloadIssue(item.issueIdentifier)
    }

    /**
     * Delete has no branch here because the fragment confirms it and calls deleteItemClicked
     * itself. A null action or any other action does nothing.
     */
    fun handleAction(action: PublicationPreviewAdapter.PublicationPreviewActions?) {
        when (action) {
            is PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue -> {
                // component1 is the action's first property, the item whose issue is opened.
                openIssueClicked(action.component1().issueIdentifier)
            }
            is PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction -> {
                downloadItemClicked(action.item)
            }

            else -> {}
        }
    }

    fun openIssueClicked(issueIdentifier: IssueIdentifier?) {
        // Analytics are sent before the open is attempted, so an open that fails is still counted.
        Analytics.sendIssueOpen(SyneniaReaderApplication.getContext(), issueIdentifier, "mycontent", "mycontent")

        ApiRequestHandler.postRequest {
            // The callback ignores start, progress and download events and reacts only to access
            // denial, failure and readiness.
            IssueDownloadService.forIssue(issueIdentifier).with(object : IssueDownloadService.Callback {
                override fun onDownloadStarted() {}
                override fun hideProgressBar() {}
                override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>?) {}
                override fun onDownloadProgress(downloaded: Long, total: Long) {}
                override fun onAccessDenied() {
                    (SyneniaReaderApplication.getCurrentActivity() as? FragmentActivity)?.let {
                        // The dialog's retry action runs the whole open sequence again, including
                        // the analytics call.
                        AccessDeniedDialogs.show(it, issueIdentifier!!) { openIssueClicked(issueIdentifier) }
                    }
                }
                override fun onFail(error: Throwable?) = Logger.error(error, "My content: could not open $issueIdentifier")

                // Opens in the activity in front, as the archive does.
                override fun onIssueReady(contextIssueIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageN: Int) {
                    (SyneniaReaderApplication.getCurrentActivity() as? FragmentActivity)?.let {
                        ReplicaNavigationHelper.openIssue(contextIssueIdentifier, issue, partId, articleId, pageN, it)
                    }
                }
            }).open()
        }
    }

    companion object {
        private const val HITS_ITEM_ID = 31431L
    }
}
