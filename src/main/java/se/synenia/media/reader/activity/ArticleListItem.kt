package se.synenia.media.reader.activity

/**
 * A row of the reader's article list: an article, or the closing summary line.
 */
sealed class ArticleListItem {

    data class ArticleListItemArticle(
        val id: Int,
        val name: String,
        val sectionAndPageLabel: String,
        val isSelected: Boolean,
        val listener: OnItemClickedListener
    ) : ArticleListItem() {

        interface OnItemClickedListener {
            fun onItemClicked(articleId: Int, positionInAdapter: Int)
        }
    }

    data class ArticleListItemSummary(val text: String) : ArticleListItem()
}
