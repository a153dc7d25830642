/*
 * Owns the overlay views that highlight search hits on a replica page and fades them in or out
 * according to zoom. addSearchBoxViewsToLayout builds the views once for the visible boxes and
 * starts the show fade. onScroll then hides the views at or above a zoom threshold read from
 * resources and shows them below it. removeSearchResults detaches the views and blocks any
 * rebuild. Two ValueAnimators share the searchBoxViews list and the searchBoxState flag, and
 * starting one ends the other so their alpha updates never overlap.
 */
package se.synenia.media.reader.replica

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup

import se.synenia.domain.model.archive.ReplicaPageBox
import se.synenia.media.reader.R
import se.synenia.media.reader.utils.createSearchBoxView
import se.synenia.media.reader.utils.getRectF
import se.synenia.media.reader.widget.MagicLayoutParams

import androidx.core.content.res.ResourcesCompat

class SearchBoxContainer constructor(
        context: Context,
        searchBoxList: List<ReplicaPageBox>?,
) {
    /**
     * Copies the given list; a null list becomes empty.
     */
    private var searchBoxes = searchBoxList?.toList() ?: emptyList()
    private var searchBoxViews: List<View> = ArrayList<View>()
    private var searchBoxState: SearchBoxState = SearchBoxState.UNSET
    private var hasSearchBoxesBeenShown = false
    private var visibilityZoomThreshold: Float = ResourcesCompat.getFloat(context.resources, R.dimen.search_box_visibility_zoom_threshold)

    /**
     * Fades alpha from 0 to 1 over SEARCH_BOX_ANIMATION_DURATION ms, making any view that is not
     * yet visible VISIBLE on the first frame.
     */
    private val searchBoxShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(SEARCH_BOX_ANIMATION_DURATION)
        .apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                searchBoxViews.forEach {
                    it.alpha = value
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }

    private val searchBoxHideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(SEARCH_BOX_ANIMATION_DURATION)
        .apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                searchBoxViews.forEach {
                    // On the final frame (value 0) the views are set GONE instead of getting alpha
                    // 0. For frames 1.0, 0.5 and 0.0, alpha goes 1, then 0.5, then the views
                    // disappear.
                    if (value > 0) {
                        it.alpha = value
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
        }

    private fun animateHideSearchBox() {
        // Does nothing while the views are already hidden or hiding, or when none were built.
        if (!isSearchBoxesHidden() && hasSearchBoxes()) {
            // The state is set before starting, so the boxes still count as hidden after the
            // animator finishes.
            searchBoxState = SearchBoxState.HIDDEN
            if (searchBoxShowAnimator.isRunning) {
                // end() jumps the show fade to its final alpha of 1 so that the hide fade starts
                // from a consistent value.
                searchBoxShowAnimator.end()
            }
            searchBoxHideAnimator.start()
        }
    }

    private fun animateShowSearchBox() {
        if (!isSearchBoxesShowing() && hasSearchBoxes()) {
            searchBoxState = SearchBoxState.VISIBLE
            if (searchBoxHideAnimator.isRunning) {
                searchBoxHideAnimator.end()
            }
            searchBoxShowAnimator.start()
        }
    }

    private fun hasSearchBoxes(): Boolean {
        return searchBoxViews.isNotEmpty()
    }

    private fun isSearchBoxesHidden(): Boolean {
        // A running animator and the state flag are checked together, so a fade in progress counts
        // as already being in its target state.
        return searchBoxHideAnimator.isRunning || searchBoxState == SearchBoxState.HIDDEN
    }

    private fun isSearchBoxesShowing(): Boolean {
        return searchBoxShowAnimator.isRunning || searchBoxState == SearchBoxState.VISIBLE
    }

    private fun showSearchBoxViews(replicaPageView: ReplicaPageView, searchBoxes: List<ReplicaPageBox>) {
        val rootLayout = replicaPageView.rootLayout
        val searchResultViews = ArrayList<View>()
        searchBoxes.forEach {
            // Boxes for which createSearchBoxView returns null are skipped.
            val searchResultView = createSearchBoxView(replicaPageView.context, it, rootLayout)
            if (searchResultView != null) {
                rootLayout.addView(searchResultView)
                val params = searchResultView.layoutParams as MagicLayoutParams
                // Each box is positioned relative to the page view using its rectangle at scale
                // 1.0, 1.0, and starts transparent and GONE until the show fade runs.
                params.setRelativeTo(replicaPageView, it.getRectF(1.0, 1.0))
                searchResultView.layoutParams = params
                searchResultView.alpha = 0f
                searchResultView.visibility = View.GONE
                searchResultViews.add(searchResultView)
            }
        }
        // Replaces the list; previously built views are not removed from the layout here.
        this.searchBoxViews = searchResultViews
    }

    fun addSearchBoxViewsToLayout(replicaPageView: ReplicaPageView) {
        // Views are built only on the first call; the flag is set afterwards either way.
        if (!hasSearchBoxesBeenShown) {
            // Only boxes whose isVisible is true get a view.
            showSearchBoxViews(replicaPageView, searchBoxes.filter { it.isVisible })
            animateShowSearchBox()
        }
        hasSearchBoxesBeenShown = true
    }

    fun onScroll(zoom: Double) {
        // Zoom changes are ignored before the views are built and after they are removed.
        if (searchBoxViews.isEmpty()) {
            return
        }
        // If the threshold were 2.0, a zoom of 2.0 would hide the boxes and a zoom of 1.9 would
        // show them.
        if (zoom >= visibilityZoomThreshold) {
            animateHideSearchBox()
        } else {
            animateShowSearchBox()
        }
    }

    fun removeSearchResults(rootLayout: ViewGroup) {
        // Setting this flag stops a later addSearchBoxViewsToLayout call from recreating the
        // views.
        hasSearchBoxesBeenShown = true
        // The list is copied and cleared before the views are removed, so the animators and
        // onScroll see no views from then on.
        val searchBoxViewsCopy = this.searchBoxViews.toList()
        this.searchBoxViews = emptyList()
        this.searchBoxes = emptyList()
        searchBoxViewsCopy.forEach {
            rootLayout.removeView(it)
        }
    }

    /**
     * UNSET counts as neither showing nor hidden, so the first show or hide request always goes
     * ahead.
     */
    enum class SearchBoxState {
        UNSET,
        VISIBLE,
        HIDDEN,
    }

    companion object {
        /**
         * Duration in milliseconds, shared by the show and hide fades.
         */
        private const val SEARCH_BOX_ANIMATION_DURATION = 1200L
    }
}
