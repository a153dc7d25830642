/*
 * Holds the article-list state for the reader and pushes it through BehaviorSubjects, which replay
 * the latest value to new subscribers and are exposed through hide() so that only this class can
 * emit. setInitialData stores the issue and builds one selectable item per page plus a trailing
 * summary row. A click emits the article id on currentlySelectedArticleId and then recomputes the
 * selection, while articleDisplayed only recomputes the selection. Each selection change emits a
 * state carrying the previous and new indices, which ArticleList uses to update rows and scroll.
 */
package se.synenia.media.reader.screens.articlereader

import android.app.Application
import java.util.Locale
import se.synenia.domain.model.Issue
import se.synenia.domain.model.Page
import se.synenia.domain.model.ReadingMode
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleListItem
import se.synenia.media.reader.utils.ArticleUtil
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.IssueUtil
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource

class ArticleReaderViewModel(val app: Application) :
    AutoDisposeViewModel(app) {

    private var issue: Issue? = null
    /**
     * -1 means no index; the state built from the issue leaves both at -1.
     */
    data class ArticleListState(val items: List<ArticleListItem>, val previouslySelectedIndex: Int = -1,
                                val newSelectedIndex: Int = -1)

    private val _articleListState = BehaviorSubject.create<ArticleListState>()

    val articleListState: Observable<ArticleListState> = _articleListState.hide()

    private val _currentlySelectedArticleId = BehaviorSubject.create<Int>()

    val currentlySelectedArticleId: Observable<Int> = _currentlySelectedArticleId.hide()


    private fun changeSelectedItemOnArticleList(articleId: Int) {
        /**
         * Does nothing until a first list state exists, i.e. before setInitialData.
         */
        _articleListState.getValue()?.let { previousState ->

            var previouslySelectedIndex = -1
            var newSelectedIndex = -1
            // In one pass, records the index of the row that was selected and the row whose id
            // matches; if no id matches, every article is deselected and newSelectedIndex stays
            // -1. Summary rows pass through unchanged.
            val newItems = previousState.items.mapIndexed { index, item ->
                when (item) {
                    is ArticleListItem.ArticleListItemArticle -> {
                        if (item.isSelected) {
                            previouslySelectedIndex = index
                        }
                        val shouldBeSelected = item.id == articleId
                        if (shouldBeSelected) {
                            newSelectedIndex = index
                        }
                        item.copy(isSelected = shouldBeSelected)
                    }
                    is ArticleListItem.ArticleListItemSummary -> item
                }
            }
            // A state is emitted even when the selection did not change.
            this._articleListState.onNext(ArticleListState(previouslySelectedIndex = previouslySelectedIndex, newSelectedIndex = newSelectedIndex, items = newItems))
        }
    }

    private fun createArticleItemsForIssue(initialArticle: Int) {
        val readerIssue = issue
        if (readerIssue != null) {
            // Whether sections are included depends on the reading mode not being REPLICA.
            val sectionAndPage = readerIssue.getPages(shouldIncludeSections())
            val articleItems = sectionAndPage.map { sectionAndPageItem ->
                val page = sectionAndPageItem.page
                ArticleListItem.ArticleListItemArticle(page.id,
                        findArticleName(page, readerIssue),
                        sectionAndPageLabel = createSectionAndPageLabel(page), isSelected = page.id == initialArticle,
                        object : ArticleListItem.ArticleListItemArticle.OnItemClickedListener {
                            override fun onItemClicked(articleId: Int, positionInAdapter: Int) {
                                this@ArticleReaderViewModel.onArticleClicked(articleId)
                            }
                        }
                )
            }

            val theArticleListItems = mutableListOf<ArticleListItem>()
            theArticleListItems.addAll(articleItems)
            // The summary row is appended after all articles, and the article count serves both to
            // pick the plural form and as its format argument.
            theArticleListItems.add(ArticleListItem.ArticleListItemSummary(app.resources.getQuantityString(R.plurals.articles, articleItems.size, articleItems.size)))
            _articleListState.onNext(ArticleListState(theArticleListItems))
        }

    }

    private fun createSectionAndPageLabel(page: Page): String {
        val sectionName = page.section.name
        val replicaPage = page.issue.getReplicaPageNumberByArticleId(page.id)
        // E.g. section "Sport" with replica page 12 gives "SPORT - " followed by the page word and
        // 12, uppercased in the default locale; a page number of 0 or below leaves only the
        // section name.
        return (sectionName + (if (replicaPage > 0) " - ${app.resources.getString(R.string.item_article_list_page)} $replicaPage" else ""))
                .uppercase(Locale.getDefault())
    }

    private fun findArticleName(currentPage: Page, issue: Issue) : String {

        // Uses the article title when the page has an article, and the page name otherwise.
        var articleName = if (currentPage.article != null) {
            ArticleUtil.determineArticleTitle(app, issue, currentPage.article!!)
        } else {
            currentPage.name
        }

        return articleName
    }

    private fun onArticleClicked(articleId: Int) {
        // The id is emitted before the list selection is updated.
        _currentlySelectedArticleId.onNext(articleId)
        changeSelectedItemOnArticleList(articleId)
    }

    private fun shouldIncludeSections(): Boolean {
        val readerIssue = issue
        // With no issue the let yields null, which is not REPLICA, so sections are included.
        return (readerIssue?.let { with(IssueUtil) { it.getReadingMode() } } != ReadingMode.REPLICA)
    }

    fun articleDisplayed(articleId: Int) {
        changeSelectedItemOnArticleList(articleId)
    }

    override fun requestScope(): CompletableSource {
        // Ties the AutoDispose scope to this view model's lifecycle.
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    fun setInitialData(issue: Issue, initialArticleId: Int) {
        // Calling this again rebuilds the list from scratch and drops the current selection in
        // favour of initialArticleId.
        this.issue = issue
        createArticleItemsForIssue(initialArticleId)
    }

}
