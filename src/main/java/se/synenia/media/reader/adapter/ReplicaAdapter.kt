/*
 * Builds one view per replica item for a ViewPager, filling the spread layout's left and right
 * image slots from the item's first two pages. Each page image loads through Glide, from the
 * downloaded media file when one exists and otherwise from a thumbnail URL, and its progress bar
 * hides once loading ends either way. After that a posted step lays the page's content boxes over
 * the image: article boxes call onArticleClicked with their id and URL boxes open the link. The
 * inflated root view is itself the page key, which isViewFromObject and destroyItem depend on.
 */
package se.synenia.media.reader.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import se.synenia.domain.model.Issue
import se.synenia.domain.model.ReplicaPage
import se.synenia.domain.model.ReplicaSpread
import se.synenia.domain.model.archive.ReplicaPageBoxType
import se.synenia.media.reader.databinding.FragmentReplicaSpreadBinding
import se.synenia.media.reader.replica.ReplicaPageView
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.SearchBoxContainer
import se.synenia.media.reader.utils.MediaThumbnailUtil
import se.synenia.media.reader.utils.convertToReplicaPageBoxes
import se.synenia.media.reader.utils.createContentBoxView
import se.synenia.media.reader.utils.getRectF
import se.synenia.media.reader.widget.MagicLayoutParams
import se.synenia.media.reader.widget.ZoomView
import java.io.File

/**
 * The pages of the replica reader: one item a spread (or a single page), its page images side by
 * side, with the article and link boxes of each page laid over the image, and the search hits when
 * the reader was opened from a search.
 */
class ReplicaAdapter(
    private val context: Context,
    private val items: List<Item>,
    private val searchBoxes: ReplicaSearchBoxes?,
    private val onArticleClicked: (Int) -> Unit
) : PagerAdapter() {

    /**
     * A spread of sourceIssue, or (page set) one page of it.
     */
    data class Item(val sourceIssue: Issue?, val spread: ReplicaSpread?, val page: ReplicaPage?) {
        /**
         * page wins over spread: an Item with both set yields just that page, and one with neither
         * yields an empty list, so both slots are hidden.
         */
        val pages: List<ReplicaPage>
            get() = page?.let { listOf(it) } ?: spread?.pages ?: emptyList()
    }

    override fun getCount(): Int = items.size

    /**
     * instantiateItem returns the root view as the key, so identity alone matches a page to its
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val binding = FragmentReplicaSpreadBinding.inflate(LayoutInflater.from(container.context), container, false)
        val pages = item.pages

        // Only indexes 0 and 1 are read, so a spread of three or more pages shows just its first
        // two; a single page leaves the right slot hidden.
        showPage(item, pages.getOrNull(0), binding.leftImageView, binding.leftImageProgress)
        showPage(item, pages.getOrNull(1), binding.rightImageView, binding.rightImageProgress)

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun showPage(item: Item, page: ReplicaPage?, pageView: ReplicaPageView, progress: ProgressBar) {
        val issue = item.sourceIssue
        // Without a page or a source issue there is nothing to load, so the image and its progress
        // bar are both hidden.
        if (page == null || issue == null) {
            pageView.visibility = View.GONE
            progress.visibility = View.GONE
            return
        }

        progress.visibility = View.VISIBLE
        // An empty path means no local file, so the thumbnail URL at PAGE_WIDTH is used instead; a
        // null URL leaves source null.
        val localPath = MediaThumbnailUtil.getExistingMediaFilePath(issue.identifier, page.imageMedia)
        val source: Any? = if (localPath.isNotEmpty()) File(localPath)
        else MediaThumbnailUtil.getMediaThumbnailUrl(issue.titleId, page.imageMedia, PAGE_WIDTH)?.toString()

        Glide.with(pageView).load(source).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                progress.visibility = View.GONE
                // Returning false lets Glide carry on with its usual handling of the target; the
                // listener only hides the progress bar.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                progress.visibility = View.GONE
                return false
            }
        }).into(pageView)

        // Boxes are placed relative to pageView, so adding them is queued on the view rather than
        // done while the layout is still being built.
        pageView.post { addBoxes(item, page, pageView) }
    }

    private fun addBoxes(item: Item, page: ReplicaPage, pageView: ReplicaPageView) {
        val rootLayout = pageView.rootLayout
        for (box in convertToReplicaPageBoxes(page.boxes)) {
            // Boxes for which no view is created are skipped.
            val boxView = createContentBoxView(context, box, rootLayout) ?: continue
            rootLayout.addView(boxView)
            val params = boxView.layoutParams as MagicLayoutParams
            // The box rectangle at scale 1.0 in both axes is tied to pageView, so the box follows
            // the image's placement.
            params.setRelativeTo(pageView, box.getRectF(1.0, 1.0))
            boxView.layoutParams = params
            // Box types other than Article and Url get no click handler.
            when (val type = box.type) {
                is ReplicaPageBoxType.Article -> boxView.setOnClickListener { onArticleClicked(type.articleId) }
                is ReplicaPageBoxType.Url -> boxView.setOnClickListener {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(type.url)))
                }
                else -> {}
            }
        }

        // Copying the item with just this page makes the search check apply to this page, not to
        // the whole spread.
        if (shouldShowSearchBoxesForPage(item.copy(page = page), searchBoxes)) {
            val searchBoxContainer = SearchBoxContainer(context, searchBoxes?.searchBoxes)
            // When the root layout sits inside a ZoomView, each zoom change passes the zoom value
            // to the search boxes' onScroll.
            searchBoxContainer.addSearchBoxViewsToLayout(pageView)
            (rootLayout.parent as? ZoomView)?.onZoom = { searchBoxContainer.onScroll(it.toDouble()) }
        }
    }

    companion object {
        private const val PAGE_WIDTH = 1600
    }
}
