/*
 * Shows two kinds of rows, articles and a summary line, each with its own view holder, picked by
 * the item's sealed subtype. setItems replaces the whole list and redraws every row.
 * setSelectedItemIndex redraws only the two affected rows; binding reads isSelected from the
 * current items, so the list must already carry the new selection. Colours come from the display
 * mode in the reader settings, or the normal mode until settings are given.
 */
package se.synenia.media.reader.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemReaderArticleListArticleBinding
import se.synenia.media.reader.databinding.ItemReaderArticleListSummaryBinding
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues

/**
 * The rows of the reader's article list, coloured after the reader's display mode. With selection
 * enabled, the selected article shows its selection indicator.
 */
class ArticleListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ArticleListItem> = emptyList()
    private var enableSelection = false
    /**
     * Null until setRenderSettingsValues is called; binding then falls back to DisplayMode.NORMAL.
     */
    private var readerSettingsValues: ReaderSettingsValues? = null

    fun setRenderSettingsValues(readerSettingsValues: ReaderSettingsValues) {
        // Only stored: rows already bound keep their colours until something rebinds them.
        this.readerSettingsValues = readerSettingsValues
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ArticleListItem>, enableSelection: Boolean) {
        this.items = items
        this.enableSelection = enableSelection
        notifyDataSetChanged()
    }

    /**
     * Rebinds the rows of the old and the new selection.
     */
    fun setSelectedItemIndex(newSelectedIndex: Int, previouslySelectedIndex: Int) {
        // Out-of-range indices such as -1 are skipped. A first selection with nothing before it
        // therefore notifies only the new row.
        if (previouslySelectedIndex in items.indices) notifyItemChanged(previouslySelectedIndex)
        // When both indices are equal, the row was already notified above, so it is not notified
        // twice.
        if (newSelectedIndex in items.indices && newSelectedIndex != previouslySelectedIndex) {
            notifyItemChanged(newSelectedIndex)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when is an expression over a sealed class, so it must be exhaustive: a new row kind
     * fails to compile here until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ArticleListItem.ArticleListItemArticle -> TYPE_ARTICLE
        is ArticleListItem.ArticleListItemSummary -> TYPE_SUMMARY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ARTICLE) {
            ArticleViewHolder(ItemReaderArticleListArticleBinding.inflate(inflater, parent, false))
        } else {
            SummaryViewHolder(ItemReaderArticleListSummaryBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val displayMode = readerSettingsValues?.displayMode ?: DisplayMode.NORMAL
        // The casts rely on getItemViewType having given this position the holder kind that
        // matches its item.
        when (val item = items[position]) {
            is ArticleListItem.ArticleListItemArticle -> (holder as ArticleViewHolder).bind(item, displayMode)
            is ArticleListItem.ArticleListItemSummary -> (holder as SummaryViewHolder).bind(item, displayMode)
        }
    }

    private inner class ArticleViewHolder(val binding: ItemReaderArticleListArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ArticleListItem.ArticleListItemArticle, displayMode: DisplayMode) {
            binding.articleTitle.text = item.name
            binding.sectionAndPage.text = item.sectionAndPageLabel
            // An empty label is set to GONE, so it takes no space instead of leaving an empty text
            // view.
            binding.sectionAndPage.visibility = if (item.sectionAndPageLabel.isEmpty()) View.GONE else View.VISIBLE

            binding.articleTitle.setTextColor(displayMode.getColor(DisplayMode.ColorType.foregroundColor, context))
            binding.sectionAndPage.setTextColor(
                displayMode.getColor(DisplayMode.ColorType.articleListItemSectionTextColor, context)
            )
            binding.selectionIndicator.setBackgroundColor(
                displayMode.getColor(DisplayMode.ColorType.articleListItemSelectionIndicatorColor, context)
            )
            // INVISIBLE keeps the indicator's space, so every row has the same layout. With
            // selection disabled no indicator shows, whatever isSelected says.
            binding.selectionIndicator.visibility =
                if (enableSelection && item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.root.isSelected = enableSelection && item.isSelected

            binding.root.setOnClickListener {
                // The position is read at click time, because rows can move without being rebound.
                // NO_POSITION, given while the row is not bound to a position, drops the click.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) item.listener.onItemClicked(item.id, position)
            }
        }
    }

    private inner class SummaryViewHolder(val binding: ItemReaderArticleListSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ArticleListItem.ArticleListItemSummary, displayMode: DisplayMode) {
            binding.summaryText.text = item.text
            // The summary uses the section text colour, the same as the articles' section line.
            binding.summaryText.setTextColor(
                displayMode.getColor(DisplayMode.ColorType.articleListItemSectionTextColor, context)
            )
        }
    }

    companion object {
        private const val TYPE_ARTICLE = 0
        private const val TYPE_SUMMARY = 1
    }
}
