/*
 * A sliding panel that shows the article list: it moves in from the left by changing translationX,
 * and a touch guard behind it fades with the panel's position. onFinishInflate sets up the views,
 * the adapter and the close handlers, and parks the panel off-screen whenever its width changes.
 * displayList, hideArticleList and the delayed close all drive one AnimatedValue, which feeds
 * every frame into setArticleListTranslation. listState applies view-model states to the adapter
 * and scrolls to the selection, and setColorsForReaderSettings recolors the panel. binding is only
 * assigned during inflation, so the public methods must not run before onFinishInflate.
 */
package se.synenia.media.reader.screens.articlereader

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import se.synenia.domain.model.Font
import se.synenia.domain.model.FontWeight
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleListAdapter
import se.synenia.media.reader.databinding.ViewArticleListBinding
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues
import se.synenia.media.reader.utils.AnimatedValue

class ArticleList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Accessing this before onFinishInflate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewArticleListBinding

    private val articlesListAdapter = ArticleListAdapter(context)

    /**
     * Frames arrive with animationFinished false, so visibility can only be switched on
     * mid-motion, while the final value passes true, the only point where the views may be
     * collapsed.
     */
    private val articleListAnimator = object : AnimatedValue() {
        override fun onValueUpdated(v: Float) {
            setArticleListTranslation(v, animationFinished = false)
        }

        override fun onEnd(v: Float) {
            setArticleListTranslation(v, animationFinished = true)
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ViewArticleListBinding.inflate(LayoutInflater.from(context), this)

        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = articlesListAdapter

        binding.articleListCloseButton.setOnClickListener {
            animateClosingListWithTheDelay()
        }

        binding.articleListTouchGuard.setOnClickListener {
            animateClosingListWithTheDelay()
        }

        // Consumes clicks on the heading so they don't reach the views below
        binding.articleListHeading.setOnClickListener {

        }

        // prevWidth starts at 0, so the first non-zero width parks the panel fully off-screen at
        // -width; any later width change re-parks it the same way, closing an open list.
        binding.articleListContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            var prevWidth = 0
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val width = right - left
                if (width != prevWidth) {
                    setArticleListTranslation(-width.toFloat(), animationFinished = true) // initially sets the article list out of the visible area of the screen
                    prevWidth = width
                }
            }
        })
        val typeface = Font.LATO.getTypeface(context, FontWeight.REGULAR)
        binding.articleListHeader.setText(R.string.article_list_header)
        binding.articleListHeader.typeface = typeface
    }


    private fun animateClosingListWithTheDelay() {
        val currentTranslation = binding.articleListContainer.translationX.toDouble()
        val articleListWidth = binding.articleListContainer.width.toDouble()

        // The first leg goes from the current position to itself, which holds the panel still for
        // 0.3; only the second leg slides it to -width.
        articleListAnimator
            .from(currentTranslation)
            .to(currentTranslation, animateFor = 0.3)
            .to(-articleListWidth, animateFor = 0.3)
            .animate()
    }

    fun displayList() {
        articleListAnimator
            .from(binding.articleListContainer.translationX.toDouble())
            .to(0.0, animateFor = 0.3)
            .animate()
    }

    fun hideArticleList() {
        articleListAnimator
            .from(binding.articleListContainer.translationX.toDouble())
            .to(-binding.articleListContainer.width.toDouble(), animateFor = 0.2)
            .animate()
    }

    /**
     * Open means at least half the panel is on screen, e.g. with width 400, translationX -150
     * leaves 250 ≥ 200 (open) and -250 leaves 150 (closed).
     */
    fun isOpen(): Boolean {
        return binding.articleListContainer.translationX + binding.articleListContainer.width >= binding.articleListContainer.width * 0.5f
    }


    /**
     * Moves the article list horizontally by the given translation in pixels and fades the touch guard accordingly
     */
    fun setArticleListTranslation(v: Float, animationFinished: Boolean) {
        binding.articleListContainer.translationX = v
        // Maps position to opacity: 0 gives 1, -width gives 0, and -width/2 gives 0.5.
        var alpha = 1 - (v / -binding.articleListContainer.width)

        if (animationFinished) {
            // Collapses both views only when the motion ends more than halfway off-screen, e.g.
            // width 400 ending at -300 gives alpha 0.25 and hides them.
            if (alpha < 0.5f) {
                binding.articleListTouchGuard.visibility = GONE
                binding.articleListContainer.visibility = GONE
            }
        } else {
            if (alpha > 0.0f) {
                // The check avoids setting visibility again on every frame once the guard is
                // already shown.
                if (binding.articleListTouchGuard.visibility != VISIBLE) {
                    binding.articleListTouchGuard.visibility = VISIBLE
                    binding.articleListContainer.visibility = VISIBLE
                }
            }
        }
        // Alpha is applied in every branch so the guard's fade always tracks the panel's position.
        binding.articleListTouchGuard.alpha = alpha
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setColorsForReaderSettings(readerSettingsValues: ReaderSettingsValues) {
        articlesListAdapter.setRenderSettingsValues(readerSettingsValues)
        // Rebinds every row so each one picks up the new settings values.
        articlesListAdapter.notifyDataSetChanged()

        val displayMode = readerSettingsValues.displayMode

        binding.articleListHeading.setBackgroundColor(displayMode.getColor(DisplayMode.ColorType.barBackgroundColor, context))
        val iconAndHeaderColor = displayMode.getColor(DisplayMode.ColorType.foregroundColor, context)
        binding.articleListHeader.setTextColor(iconAndHeaderColor)
        binding.articleListCloseButton.setColor(iconAndHeaderColor)
        binding.articleListContainer.setBackgroundColor(displayMode.getColor(DisplayMode.ColorType.backgroundColor, context))
    }

    fun listState(articleListState: ArticleReaderViewModel.ArticleListState) {
        articlesListAdapter.setItems(articleListState.items, enableSelection = true)
        val newSelectedIndex = articleListState.newSelectedIndex

        // The initial list from the view model carries -1 for both indices, so it only replaces
        // the items; selection and scrolling happen only for states that record both a previous
        // and a new selection.
        if (articleListState.previouslySelectedIndex > -1) {
            if (newSelectedIndex > -1) {
                articlesListAdapter.setSelectedItemIndex(newSelectedIndex, articleListState.previouslySelectedIndex)
                if (articleListState.previouslySelectedIndex != newSelectedIndex) {
                    // Scrolls only when the selection actually moved to another row.
                    makeItemAtPositionVisibleInTheMiddleOfTheRV(newSelectedIndex)
                }
            }
        }
    }

    private fun makeItemAtPositionVisibleInTheMiddleOfTheRV(newSelectionIndex: Int) {
        val lm = binding.list.layoutManager
        val linearLayoutManager = lm as? LinearLayoutManager
        linearLayoutManager?.let {
            // Estimates how many rows fit, e.g. first fully visible 10 and last visible 16 give 6;
            // selecting 20 then scrolls row 17 to the top so row 20 sits near the middle, while
            // selecting 2 gives -1, clamped to 0.
            val visibleRange = it.findLastVisibleItemPosition() - it.findFirstCompletelyVisibleItemPosition()
            val newFirstPosition = (newSelectionIndex - visibleRange / 2).coerceAtLeast(0)
            it.scrollToPositionWithOffset(newFirstPosition, 0)
        }
    }
}
