package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import se.synenia.domain.model.StartPageData
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.parsedBackgroundColor

/**
 * The start page: a top bar, and below it the blocks (components) the start-page layout lists, in
 * a scroll view under a swipe-to-refresh. A swipe asks the hosting StartPageActivity to fetch the
 * app configuration again; HideSwipeToRefreshEvent (through the fragment) ends the indicator.
 */
class StartPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val components = ArrayList<StartPageProgressComponent>()

    /** The components on the page; empty until a start page has been shown. */
    val entries: List<StartPageProgressComponent> get() = components

    private var shownChecksum: String? = null
    private var startPageData: StartPageData? = null

    private val contentLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.content_layout)!!
    private val scrollView: ScrollView get() = findViewById<ScrollView>(R.id.scrollView)!!
    private val swipeToRefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)!!

    override fun onFinishInflate() {
        super.onFinishInflate()
        swipeToRefresh.setOnRefreshListener {
            val activity = context as? StartPageActivity
            if (activity == null) {
                viewRefreshed()
            } else {
                activity.setStartPageUpdated(false)
                activity.fetchAppConfig(true)
            }
        }
    }

    /**
     * Builds the page from data. A page already built for the same checksum (titles included) is
     * kept as it is. The saved state, if any, gives back the scroll position.
     */
    fun init(checksum: String, checksumIncludingTitles: String?, data: StartPageData, savedInstanceState: Bundle?) {
        val key = checksumIncludingTitles ?: checksum
        if (key == shownChecksum && components.isNotEmpty()) {
            viewRefreshed()
            return
        }

        contentLayout.removeAllViews()
        clearEntries()
        shownChecksum = key
        startPageData = data

        setBackgroundColor(data.parsedBackgroundColor())
        applyTopBar(data)
        loadBackgroundImage()

        for (part in data.layout?.parts ?: emptyList()) {
            val component = StartPageComponentFactory.createComponentFromPart(part) ?: continue
            components.add(component)
            contentLayout.addView(component.createView(context, contentLayout))
        }

        val scrollY = savedInstanceState?.getInt(KEY_SCROLL_Y, 0) ?: 0
        if (scrollY > 0) scrollView.post { scrollView.scrollTo(0, scrollY) }

        viewRefreshed()
    }

    private fun applyTopBar(data: StartPageData) {
        val topBar = findViewById<ConstraintLayout>(R.id.top_bar)!!
        val topBarData = data.topBar
        if (topBarData == null) {
            topBar.setBackgroundColor(Preferences.getTopbarColor())
            return
        }
        topBar.visibility = if (topBarData.hidden) View.GONE else View.VISIBLE
        topBar.setBackgroundColor(topBarData.parsedBackgroundColor(Preferences.getTopbarColor()))
        val logotype = findViewById<ImageView>(R.id.logotype)!!
        if (!topBarData.image.isNullOrBlank()) {
            Glide.with(logotype).load(topBarData.image).into(logotype)
        }
    }

    private fun loadBackgroundImage() {
        val backgroundImage = findViewById<ImageView>(R.id.background_image)!!
        val source = startPageData?.backgroundImage
        if (source.isNullOrBlank()) {
            backgroundImage.setImageDrawable(null)
        } else {
            Glide.with(backgroundImage).load(source).into(backgroundImage)
        }
    }

    fun destroy() {
        clearEntries()
        shownChecksum = null
    }

    fun onDetach() {
        viewRefreshed()
    }

    /** Ends the swipe-to-refresh indicator. */
    fun viewRefreshed() {
        swipeToRefresh.isRefreshing = false
    }

    fun showRefresh() {
        swipeToRefresh.isRefreshing = true
    }

    /** Drops the components (their views stay until the layout is cleared). */
    fun clearEntries() {
        components.forEach { it.destroy() }
        components.clear()
        shownChecksum = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_SCROLL_Y, scrollView.scrollY)
    }

    fun reloadThumbnailsIfNeeded() {
        components.forEach { it.reloadThumbnailsIfNeeded() }
    }

    /** The start page's media has been downloaded: the background and the blocks load it again. */
    fun setDownloadedstartpageMedia() {
        loadBackgroundImage()
        components.forEach { it.onStartPageMediaDownloaded() }
    }

    companion object {
        private const val KEY_SCROLL_Y = "start_page_scroll_y"
    }
}
