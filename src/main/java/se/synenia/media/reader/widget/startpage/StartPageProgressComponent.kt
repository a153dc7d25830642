package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import se.synenia.media.reader.R
import se.synenia.media.reader.replica.ReplicaNavigationHelper
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.thread.Dispatch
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
     * Opens the issue through the issue download service, which checks the access to it first.
     */
    protected fun openIssue(context: Context, issueIdentifier: IssueIdentifier) {
        val activity = context as? FragmentActivity ?: return
        IssueDownloadService.forIssue(issueIdentifier).with(object : IssueDownloadService.Callback {
            override fun onDownloadStarted() {}
            override fun onDownloadProgress(stored: Long, total: Long) {}
            override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>?) {}
            override fun onAccessDenied() {
                Logger.info("No access to $issueIdentifier")
            }

            override fun hideProgressBar() {}
            override fun onFail(e: Throwable?) {
                if (e != null) Logger.error(e)
            }

            override fun onIssueReady(
                contextIssueIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageN: Int
            ) {
                ReplicaNavigationHelper.openIssue(contextIssueIdentifier, issue, partId, articleId, pageN, activity)
            }
        }).open()
    }

    companion object {
        const val THUMBNAIL_WIDTH = 400
    }
}
