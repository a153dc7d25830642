/*
 * Renders a mixed list of preview items (issues, article and replica search hits, headers, loading
 * and retry rows, title overviews, big titles and collapsible text) in a RecyclerView, and turns
 * taps into PublicationPreviewActions events on one shared PublishSubject. getItemViewType maps
 * each item's class to a view-type constant, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the item back and wires click lambdas that emit actions. Callers
 * subscribe to actionStream or one of the filtered streams, and replace content through setItems,
 * which dispatches a DiffUtil result.
 */
package se.synenia.media.reader.screens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import javax.inject.Inject
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.ItemArchiveRetryBinding
import se.synenia.media.reader.databinding.ItemBigTitleBinding
import se.synenia.media.reader.databinding.ItemCollapsibleTextBinding
import se.synenia.media.reader.databinding.ItemTitlesPreviewBinding
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.screens.adapter.items.BigTitleItem
import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.IssueArchiveItem
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import se.synenia.media.reader.screens.adapter.viewholder.ArticleViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.HeaderViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.IssueViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.LoadingViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.ReplicaViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.RetryViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener
import se.synenia.media.reader.screens.archive.adapter.viewholder.BigTitleViewHolder
import se.synenia.media.reader.screens.archive.adapter.viewholder.CollapsibleTextViewHolder
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewItemViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PublicationPreviewAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list indexed directly by adapter position; only setItems changes it, so every
     * position lookup reflects the last list passed there.
     */
    private val items: MutableList<PublicationPreviewAdapterItem> = ArrayList()

    /**
     * Single event source shared by every bound holder. Being a PublishSubject, it replays
     * nothing: a subscriber sees only actions emitted after it subscribes.
     */
    private val actionSubject = PublishSubject.create<PublicationPreviewActions>()
    /**
     * hide() exposes the subject as a plain Observable, so subscribers cannot cast it back and
     * push their own events.
     */
    val actionStream: Observable<PublicationPreviewActions> = actionSubject.hide()
    /**
     * Same subject filtered with ofType, so this stream carries only the RetryClickAction object
     * emitted by the retry row.
     */
    @JvmField
    val retryClickStream: Observable<PublicationPreviewActions.RetryClickAction> =
        actionSubject.hide().ofType(PublicationPreviewActions.RetryClickAction::class.java)

    /**
     * Filtered view of the shared subject that passes only OpenMyContentClickAction events.
     */
    @JvmField
    val myContentStream: Observable<PublicationPreviewActions.OpenMyContentClickAction> =
        actionSubject.hide().ofType(PublicationPreviewActions.OpenMyContentClickAction::class.java)

    /**
     * Carries the tapped item together with the collapsed state the tap asks for; subscribers must
     * apply it and call setItems.
     */
    val collapseClickStream: Observable<PublicationPreviewActions.CollapseTextClickAction> =
        actionSubject.hide().ofType(PublicationPreviewActions.CollapseTextClickAction::class.java)

    /**
     * One listener instance reused by every issue holder instead of a new lambda per bind; it
     * wraps the tapped item in a DownloadClickAction.
     */
    private val downloadClickListener = ItemClickListener<PublicationPreviewBrowsableItem> {
        actionSubject.onNext(PublicationPreviewActions.DownloadClickAction(it))
    }

    /**
     * Shared like the download listener; wraps the removable item in a DeleteClickAction.
     */
    private val deleteClickListener = ItemClickListener<RemovableItem> {
        actionSubject.onNext(PublicationPreviewActions.DeleteClickAction(it))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Gives RecyclerView the item's own id, which it uses for identity only when stable ids are
     * enabled on this adapter.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    /**
     * Checks run top to bottom, so an item that implements several of these types gets the first
     * matching view type. Any other item class throws instead of falling back to
     * UnknownViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is IssueArchiveItem -> {
                VIEW_TYPE_ISSUE
            }
            item is SearchArticleItem -> {
                VIEW_TYPE_ARTICLE
            }
            item is SearchReplicaItem -> {
                VIEW_TYPE_REPLICA
            }
            item is HeaderArchiveItem -> {
                VIEW_TYPE_HEADER
            }
            item is LoadingArchiveItem -> {
                VIEW_TYPE_LOADING
            }
            item is RetryArchiveItem -> {
                VIEW_TYPE_RETRY
            }
            item is TitleOverviewItem -> {
                VIEW_TYPE_TITLE_OVERVIEW
            }
            item is BigTitleItem -> {
                VIEW_TYPE_BIG_TITLE
            }
            item is CollapsibleTextItem -> {
                VIEW_TYPE_COLLAPSIBLE_TEXT
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The holder type chooses the cast, which holds only while getItemViewType and
     * onCreateViewHolder agree on the mapping. LoadingViewHolder and UnknownViewHolder match no
     * branch and are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is IssueViewHolder -> (item as IssueArchiveItem).let {
                // The lambda's own item parameter shadows the outer item; the open action uses
                // whatever the holder passes back.
                holder.bind(it, { item -> actionSubject.onNext(PublicationPreviewActions.OpenIssue(item)) },
                    downloadClickListener, deleteClickListener)
            }
            is ArticleViewHolder -> (item as SearchArticleItem).let {
                // The callback copies only issueIdentifier and articleId into OpenArticle, not the
                // whole search item.
                holder.bind(it) { item ->
                    actionSubject.onNext(
                        PublicationPreviewActions.OpenArticle(item.issueIdentifier, item.articleId)
                    )
                }
            }
            is ReplicaViewHolder -> (item as SearchReplicaItem).let {
                // Passes the page number, spread id and search boxes so the subscriber can open
                // the spread with the hits marked.
                holder.bind(it) { item ->
                    actionSubject.onNext(
                        PublicationPreviewActions.OpenReplicaSpreadAction(
                            item.issueIdentifier,
                            item.pageNo,
                            item.spreadId,
                            item.replicaSearchBoxes
                        )
                    )
                }
            }
            is HeaderViewHolder -> (item as HeaderArchiveItem).run { holder.bind(headerString) }
            is RetryViewHolder -> holder.bind { actionSubject.onNext(PublicationPreviewActions.RetryClickAction) }
            is TitlesOverviewItemViewHolder -> (item as TitleOverviewItem).run {
                // Two callbacks: an icon tap emits IconClickedAction with the id and token from
                // the holder, and a title tap emits TitleOverviewClickedAction with the title id.
                holder.bind(
                    this,
                    { itemId, token -> actionSubject.onNext(PublicationPreviewActions.IconClickedAction(itemId, token)) },
                    { titleId -> actionSubject.onNext(PublicationPreviewActions.TitleOverviewClickedAction(titleId)) }
                )
            }
            is BigTitleViewHolder -> (item as BigTitleItem).run {
                // With no icon on the item, iconData stays null and the holder gets no icon.
                // Otherwise the icon tap emits IconClickedAction carrying this item's id and a
                // token.
                val iconData = icon?.let {
                    BigTitleViewHolder.IconData(
                        icon = it.icon,
                        iconContentDescription = it.iconContentDescription,
                    ) { actionSubject.onNext(PublicationPreviewActions.IconClickedAction(itemId = id, token = it.token)) }
                }
                holder.bind(text, iconData)
            }

            is CollapsibleTextViewHolder -> (item as CollapsibleTextItem).run {
                // The callback sends the negation of the current isCollapsed and does not change
                // the item. For example, an item with isCollapsed true emits
                // CollapseTextClickAction(item, false), and the row redraws only when a new list
                // arrives through setItems.
                holder.bind(
                    text = text,
                    maxLines = rows,
                    collapsed = isCollapsed,
                ) { actionSubject.onNext(PublicationPreviewActions.CollapseTextClickAction(this, !isCollapsed)) }
            }
        }
    }

    /**
     * Header, loading, retry, big title and collapsible text rows are made full span. Issue,
     * article, replica and title overview rows take a single column in a staggered grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_ISSUE -> IssueViewHolder(inflater.inflate(R.layout.item_archive_issue, parent, false))
            VIEW_TYPE_ARTICLE -> ArticleViewHolder(inflater.inflate(R.layout.item_archive_article, parent, false))
            VIEW_TYPE_REPLICA -> ReplicaViewHolder(inflater.inflate(R.layout.item_archive_replica, parent, false))
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_archive_header, parent, false)
                view.setFullSpan()
                HeaderViewHolder(view)
            }
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.item_archive_loading, parent, false)
                view.setFullSpan()
                LoadingViewHolder(view)
            }
            VIEW_TYPE_RETRY -> {
                val binding = ItemArchiveRetryBinding.inflate(inflater, parent, false)
                binding.root.setFullSpan()
                RetryViewHolder(binding)
            }
            VIEW_TYPE_TITLE_OVERVIEW -> {
                val binding = ItemTitlesPreviewBinding.inflate(inflater, parent, false)
                TitlesOverviewItemViewHolder(binding)
            }
            VIEW_TYPE_BIG_TITLE -> {
                val binding = ItemBigTitleBinding.inflate(inflater, parent, false)
                binding.root.setFullSpan()
                BigTitleViewHolder(binding)
            }
            VIEW_TYPE_COLLAPSIBLE_TEXT -> {
                val binding = ItemCollapsibleTextBinding.inflate(inflater, parent, false)
                binding.root.setFullSpan()
                CollapsibleTextViewHolder(binding)
            }
            else -> UnknownViewHolder(inflater.inflate(R.layout.item_archive_unknown, parent, false))
        }
    }

    /**
     * Takes a non-null list, since items!! throws on null. The diff is computed against the
     * current contents before they are replaced, and it runs on the calling thread.
     */
    fun setItems(items: List<PublicationPreviewAdapterItem>?) {
        val diff = DiffUtil.calculateDiff(SearchArchiveDiffUtil(items, this.items))
        diff.dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(items!!)
    }

    /**
     * Plain holder with no binding, used only for unmatched view types.
     */
    class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Lets the view span all columns when it is laid out by a StaggeredGridLayoutManager
    private fun View.setFullSpan() {
        /**
         * Views inflated with the RecyclerView as parent get layout params from its layout
         * manager, so this takes effect only under a StaggeredGridLayoutManager and leaves other
         * layouts unchanged.
         */
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

    /**
     * Values must stay distinct, because both getItemViewType and onCreateViewHolder dispatch on
     * them.
     */
    companion object {
        const val VIEW_TYPE_ISSUE = 1
        const val VIEW_TYPE_ARTICLE = 2
        const val VIEW_TYPE_REPLICA = 3
        const val VIEW_TYPE_HEADER = 4
        const val VIEW_TYPE_LOADING = 5
        const val VIEW_TYPE_RETRY = 6
        const val VIEW_TYPE_TITLE_OVERVIEW = 7
        const val VIEW_TYPE_BIG_TITLE = 8
        const val VIEW_TYPE_COLLAPSIBLE_TEXT = 9
    }

    /**
     * Being sealed, a subscriber's when over these actions can be exhaustive without an else
     * branch.
     */
    sealed interface PublicationPreviewActions {
        data class OpenIssue(val item: PublicationPreviewBrowsableItem) : PublicationPreviewActions
        data class OpenArticle(val issueIdentifier: IssueIdentifier, val articleId: Int) : PublicationPreviewActions
        data class OpenReplicaSpreadAction(
            val issueIdentifier: IssueIdentifier,
            val pageNo: Int,
            val spreadId: Int,
            val searchBoxes: ReplicaSearchBoxes,
        ) : PublicationPreviewActions

        object OpenMyContentClickAction : PublicationPreviewActions
        object RetryClickAction : PublicationPreviewActions
        data class DeleteClickAction(val item: RemovableItem) : PublicationPreviewActions
        data class DownloadClickAction(val item: PublicationPreviewBrowsableItem) : PublicationPreviewActions
        data class TitleOverviewClickedAction(val titleId: Int) : PublicationPreviewActions
        /**
         * The token passes through untyped from the holder or the item's icon; only subscribers
         * interpret it.
         */
        data class IconClickedAction(val itemId: Long, val token: Any) : PublicationPreviewActions
        /**
         * collapse is the requested new state, the opposite of the item's isCollapsed when the tap
         * happened.
         */
        data class CollapseTextClickAction(val item: CollapsibleTextItem, val collapse: Boolean) : PublicationPreviewActions
    }
}
