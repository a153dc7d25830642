/*
 * Loads the issue named by the intent from disk on a background thread, then on the main thread
 * fills the pager with one item per replica spread and picks where to start. Saved state decides
 * the start first, then the article, page number or spread extras, in that order. The arrows and
 * side views step the pager by one, and each page change updates the page label and the arrows and
 * reports the shown pages to the interstitial ads. The issue field stays null until loading ends,
 * so the helpers that read it do nothing before then.
 */
package se.synenia.media.reader.replica

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.adapter.ReplicaAdapter
import se.synenia.media.reader.ads.InterstitialAdDialog
import se.synenia.media.reader.databinding.ActivityReplicaBinding
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.StorageUtils
import unnamed.Logger

/**
 * The page-replica reader of a downloaded issue: its spreads in a pager, opened at an article's
 * page, at a page number or at a spread (1-based). An article box opens the article reader; coming
 * back from it shows the spread of the article read last.
 */
class ReplicaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReplicaBinding
    private var issue: Issue? = null
    private var interstitialAds: InterstitialAdDialog? = null
    /**
     * contextIssueIdentifier is only handed on to the article reader, while issueIdentifier names
     * the issue loaded here.
     */
    private lateinit var contextIssueIdentifier: IssueIdentifier
    private lateinit var issueIdentifier: IssueIdentifier

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReplicaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no extras both identifiers get title 0 and a null issue id, and every start option
        // falls back to -1.
        val extras = intent.extras ?: Bundle()
        contextIssueIdentifier = IssueIdentifier(extras.getInt(EXTRA_CONTEXT_TITLE_ID), extras.getString(EXTRA_CONTEXT_ISSUE_ID))
        issueIdentifier = IssueIdentifier(extras.getInt(EXTRA_TITLE_ID), extras.getString(EXTRA_ISSUE_ID))
        val articleId = extras.getInt(EXTRA_ARTICLE_ID, -1)
        val pageNr = extras.getInt(EXTRA_PAGE_NR, -1)
        val spreadId = extras.getInt(EXTRA_SPREAD_ID, -1)
        val searchBoxes: ReplicaSearchBoxes? = extras.getParcelable(EXTRA_SEARCH_BOXES)
        // This is set only when the activity is recreated, and it outranks the extras, so a
        // rotation keeps the spread being viewed.
        val startPosition = savedInstanceState?.getInt(STATE_POSITION, -1) ?: -1

        binding.closeButton.setOnClickListener { finish() }
        binding.shareButton.visibility = View.GONE
        binding.replicaOverviewBrowseHolder.visibility = View.GONE
        binding.prevPageView.setOnClickListener { moveBy(-1) }
        binding.icReplicaPrev.setOnClickListener { moveBy(-1) }
        binding.nextPageView.setOnClickListener { moveBy(1) }
        binding.icReplicaNext.setOnClickListener { moveBy(1) }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updatePageLabel(position)
        })

        binding.progressBar.visibility = View.VISIBLE
        // The disk read runs off the main thread, and any exception is logged and then handled
        // like a missing issue.
        Dispatch.async.bg {
            val loaded = try {
                StorageUtils.loadIssueFromDisk(issueIdentifier)
            } catch (e: Exception) {
                Logger.error(e, "Replica: issue $issueIdentifier could not be read")
                null
            }
            Dispatch.async.main {
                binding.progressBar.visibility = View.GONE
                // A missing issue closes the screen, and an activity that is already finishing
                // drops the loaded issue without touching its views.
                if (loaded == null || isFinishing) {
                    if (loaded == null) finish()
                    return@main
                }
                // show must come first because positionOfPage reads the issue field that it sets,
                // and it returns 0 until then.
                show(loaded, searchBoxes)
                // Example: with no saved state and article 7 on page 5, spreads covering pages 1,
                // 2-3 and 4-5 give position 2; a spreadId of 3 also gives position 2, since
                // spreadId is 1-based.
                val position = when {
                    startPosition >= 0 -> startPosition
                    articleId != -1 -> positionOfPage(loaded.getReplicaPageNumberByArticleId(articleId))
                    pageNr > 0 -> positionOfPage(pageNr)
                    spreadId > 0 -> spreadId - 1
                    else -> 0
                }
                // Clamping keeps a spreadId past the end inside the pager, and with no spreads the
                // position is 0. Selecting the item that is already current fires no page change,
                // so the label is set on the next line.
                binding.viewPager.setCurrentItem(position.coerceIn(0, maxOf(0, loaded.replicaSpreads.size - 1)), false)
                updatePageLabel(binding.viewPager.currentItem)
            }
        }
    }

    private fun show(issue: Issue, searchBoxes: ReplicaSearchBoxes?) {
        this.issue = issue
        interstitialAds = InterstitialAdDialog(this, issue.titleId)
        val items = issue.replicaSpreads.map { ReplicaAdapter.Item(issue, it, null) }
        // An article box opens the article reader for the loaded issue, handing on the context
        // identifier.
        binding.viewPager.adapter = ReplicaAdapter(this, items, searchBoxes) { articleId ->
            ArticleReaderActivity.startActivity(this, contextIssueIdentifier, issue, articleId)
        }
    }

    /**
     * The position of the spread holding the page; 0 when no spread does.
     */
    private fun positionOfPage(pageNumber: Int): Int {
        val spreads = issue?.replicaSpreads ?: return 0
        // A page belongs to a spread when it lies between the spread's first and last page
        // numbers, inclusive, and the first match wins. Example: page 3 with spreads 1 and 2-3
        // gives index 1.
        val index = spreads.indexOfFirst { pageNumber >= it.firstPageNumber && pageNumber <= it.lastPageNumber }
        return if (index < 0) 0 else index
    }

    private fun moveBy(delta: Int) {
        // Until the adapter is set the buttons do nothing, and a step past either end is ignored.
        val count = binding.viewPager.adapter?.count ?: return
        val target = binding.viewPager.currentItem + delta
        if (target in 0 until count) binding.viewPager.currentItem = target
    }

    private fun updatePageLabel(position: Int) {
        // A call before the issue is loaded, or with a position outside the spreads, leaves the
        // label and the arrows as they are.
        val spread = issue?.replicaSpreads?.getOrNull(position) ?: return
        val first = spread.firstPageNumber
        val last = spread.lastPageNumber
        // Example: a single page 1 shows "1", while a spread of pages 2 and 3 shows "2-3".
        binding.pagenumLabel.text = if (first == last) "$first" else "$first-$last"
        interstitialAds?.onPagesShown(spread.pages.map { it.pageNumber })
        // INVISIBLE rather than GONE keeps the arrows' space in the layout.
        binding.icReplicaPrev.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        val count = binding.viewPager.adapter?.count ?: 0
        binding.icReplicaNext.visibility = if (position < count - 1) View.VISIBLE else View.INVISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this back as startPosition when the activity is recreated.
        outState.putInt(STATE_POSITION, binding.viewPager.currentItem)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing result intent or extra gives -1, which skips the jump.
        val articleId = data?.getIntExtra("articleId", -1) ?: -1
        val issue = issue
        if (requestCode == REQUEST_ARTICLE && resultCode == RESULT_OK && articleId != -1 && issue != null) {
            val pageNumber = issue.getReplicaPageNumberByArticleId(articleId)
            // The pager moves only for a positive page number and otherwise stays where it is.
            if (pageNumber > 0) binding.viewPager.setCurrentItem(positionOfPage(pageNumber), false)
        }
    }

    companion object {
        private const val EXTRA_CONTEXT_TITLE_ID = "replica_context_title_id"
        private const val EXTRA_CONTEXT_ISSUE_ID = "replica_context_issue_id"
        private const val EXTRA_TITLE_ID = "replica_title_id"
        private const val EXTRA_ISSUE_ID = "replica_issue_id"
        private const val EXTRA_ARTICLE_ID = "replica_article_id"
        private const val EXTRA_SPREAD_ID = "replica_spread_id"
        private const val EXTRA_PAGE_NR = "replica_page_nr"
        private const val EXTRA_SEARCH_BOXES = "replica_search_boxes"
        private const val STATE_POSITION = "replica_position"

        /** ArticleReaderActivity answers its starter with this request code. */
        private const val REQUEST_ARTICLE = 1

        /**
         * Each starter sets both identifiers and adds its own start options, and any option left
         * out reads as -1 in onCreate.
         */
        private fun intent(
            activity: FragmentActivity, contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier
        ): Intent = Intent(activity, ReplicaActivity::class.java)
            .putExtra(EXTRA_CONTEXT_TITLE_ID, contextIssueIdentifier.titleId)
            .putExtra(EXTRA_CONTEXT_ISSUE_ID, contextIssueIdentifier.issueUid)
            .putExtra(EXTRA_TITLE_ID, issueIdentifier.titleId)
            .putExtra(EXTRA_ISSUE_ID, issueIdentifier.issueUid)

        /** Opens the issue at the spread of the article's page. */
        @JvmStatic
        fun startArticleActivity(
            activity: FragmentActivity, contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier, articleId: Int
        ) {
            activity.startActivity(intent(activity, contextIssueIdentifier, issueIdentifier).putExtra(EXTRA_ARTICLE_ID, articleId))
        }

        /** Opens the issue at the page pageNr, else at the spread spreadId (1-based); search hits shown. */
        @JvmStatic
        fun startActivity(
            activity: FragmentActivity, contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier,
            spreadId: Int, pageNr: Int, searchBoxes: ReplicaSearchBoxes?
        ) {
            // A pageNr of 0 or less makes onCreate fall back to spreadId, and if both are not
            // positive the first spread opens.
            activity.startActivity(
                intent(activity, contextIssueIdentifier, issueIdentifier)
                    .putExtra(EXTRA_SPREAD_ID, spreadId)
                    .putExtra(EXTRA_PAGE_NR, pageNr)
                    .putExtra(EXTRA_SEARCH_BOXES, searchBoxes)
            )
        }
    }
}
