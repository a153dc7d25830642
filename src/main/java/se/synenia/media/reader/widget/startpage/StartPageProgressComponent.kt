package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import se.synenia.media.reader.R
import se.synenia.media.reader.dialog.AccessDeniedDialogs
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.replica.ReplicaNavigationHelper
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.MediaThumbnailUtil
import unnamed.Logger

/**
 * One block of the start page. It makes its view once; blocks that show issues load them in the
 * background and fill the view when they arrive, showing their placeholder until then.
 */
abstract class StartPageProgressComponent {

    protected var view: View? = null
        private set

    private var destroyed = false
    private val downloadSubscriptions = CompositeDisposable()

    protected abstract fun onCreateView(context: Context, parent: ViewGroup): View

    fun createView(context: Context, parent: ViewGroup): View {
        val created = onCreateView(context, parent)
        view = created
        return created
    }

    /**
     * Loads the thumbnails again where they are missing (e.g. after the network came back).
     */
    open fun reloadThumbnailsIfNeeded() {}

    /**
     * The start page's own media (banners, backgrounds) has been downloaded.
     */
    open fun onStartPageMediaDownloaded() {}

    open fun destroy() {
        destroyed = true
        downloadSubscriptions.clear()
        view = null
    }

    /**
     * Runs load on a background thread and hands its result to show on the main thread, unless the
     * component was destroyed meanwhile.
     */
    protected fun <T : Any> loadInBackground(load: () -> T?, show: (T) -> Unit) {
        Dispatch.async.bg {
            val result = try {
                load()
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
            if (result != null) Dispatch.async.main { if (!destroyed) show(result) }
        }
    }

    protected fun loadThumbnail(imageView: ImageView, issueInfo: IssueInfo) {
        val url = MediaThumbnailUtil.getMediaThumbnailUrl(issueInfo.titleId, issueInfo.thumbnail, THUMBNAIL_WIDTH)
        if (url == null) {
            imageView.setImageResource(R.drawable.placeholder_issue)
            return
        }
        Glide.with(imageView).load(url.toString()).placeholder(R.drawable.placeholder_issue).into(imageView)
    }

    /**
     * With show, the issue's download button while it is not on disk and its remove button once it
     * is (the start page asks before it deletes); without, neither. The subscription ends with the
     * component, or when the caller disposes it (a recycled cell). A download shows its progress in
     * progressHolder and progressBar.
     */
    protected fun bindDownloadButtons(
        show: Boolean, download: View, remove: View, issueInfo: IssueInfo, progressHolder: View, progressBar: ProgressBar
    ): Disposable? {
        download.visibility = View.GONE
        remove.visibility = View.GONE
        if (!show) return null
        download.setOnClickListener { downloadIssue(it.context, issueInfo, progressHolder, progressBar) }
        remove.setOnClickListener { EventBus.getDefault().post(StartPageAskRemoveIssueEvent(issueInfo)) }
        val subscription = PrenlyIssueManager.getInstance().downloadedIssuesStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ issues ->
                val downloaded = issues.any { it?.identifier == issueInfo.identifier }
                download.visibility = if (downloaded) View.GONE else View.VISIBLE
                remove.visibility = if (downloaded) View.VISIBLE else View.GONE
            }, { Logger.error(it) })
        downloadSubscriptions.add(subscription)
        return subscription
    }

    private fun downloadIssue(context: Context, issueInfo: IssueInfo, progressHolder: View, progressBar: ProgressBar) {
        PrenlyIssueManager.getInstance().downloadIssue(issueInfo.identifier, object : IssueManager.DownloadIssueCallback {
            override fun onDownloadStarted() = showProgress(progressHolder, progressBar, 0)
            override fun onDownloadProgress(progressPercent: Int) = showProgress(progressHolder, progressBar, progressPercent)
            override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>?) = showProgress(progressHolder, progressBar, null)
            override fun onAccessDenied() {
                showProgress(progressHolder, progressBar, null)
                Dispatch.async.main {
                    (context as? FragmentActivity)?.let {
                        AccessDeniedDialogs.show(it, issueInfo.identifier) { downloadIssue(context, issueInfo, progressHolder, progressBar) }
                    }
                }
            }

            override fun onFail(e: Throwable?) {
                showProgress(progressHolder, progressBar, null)
                if (e != null) Logger.error(e)
            }
        })
    }

    /**
     * On the main thread: the progress views at percent (indeterminate while it is 0) while a download
     * runs; hidden once it ended (percent null).
     */
    private fun showProgress(progressHolder: View, progressBar: ProgressBar, percent: Int?) = Dispatch.async.main {
        progressHolder.visibility = if (percent != null) View.VISIBLE else View.GONE
        progressBar.visibility = progressHolder.visibility
        progressBar.isIndeterminate = percent == null || percent <= 0
        progressBar.progress = percent ?: 0
    }

    /**
     * Opens the issue through the issue download service, which checks the access to it first; its
     * download shows its progress in progressHolder and progressBar.
     */
    protected fun openIssue(context: Context, issueInfo: IssueInfo, progressHolder: View, progressBar: ProgressBar) {
        val activity = context as? FragmentActivity ?: return
        val issueIdentifier = issueInfo.identifier
        IssueDownloadService.forIssue(issueIdentifier).with(object : IssueDownloadService.Callback {
            override fun onDownloadStarted() = showProgress(progressHolder, progressBar, 0)
            override fun onDownloadProgress(stored: Long, total: Long) =
                showProgress(progressHolder, progressBar, if (total > 0) (stored * 100 / total).toInt() else 0)
            override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>?) {}
            override fun onAccessDenied() {
                showProgress(progressHolder, progressBar, null)
                AccessDeniedDialogs.show(activity, issueIdentifier) { openIssue(activity, issueInfo, progressHolder, progressBar) }
            }

            override fun hideProgressBar() = showProgress(progressHolder, progressBar, null)
            override fun onFail(e: Throwable?) {
                showProgress(progressHolder, progressBar, null)
                if (e != null) Logger.error(e)
            }

            override fun onIssueReady(
                contextIssueIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageN: Int
            ) {
                showProgress(progressHolder, progressBar, null)
                ReplicaNavigationHelper.openIssue(contextIssueIdentifier, issue, partId, articleId, pageN, activity)
            }
        }).open()
    }

    companion object {
        const val THUMBNAIL_WIDTH = 400
    }
}
