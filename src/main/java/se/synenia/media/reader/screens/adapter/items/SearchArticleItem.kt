/*
 * An article search hit as a list row, keyed by its issue and article so that several hits in one
 * issue stay apart.
 */
package se.synenia.media.reader.screens.adapter.items

import org.joda.time.LocalDate
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media

/**
 * An article search hit. excerpt and headline are HTML; footer is plain text.
 */
data class SearchArticleItem(
    val issueIdentifier: IssueIdentifier,
    val articleId: Int,
    val titleName: String,
    val issuePublicationDate: LocalDate?,
    val excerpt: String?,
    val headline: String?,
    val footer: String?,
    val media: Media?,
    val isLoading: Boolean,
) : PublicationPreviewAdapterItem {
    /**
     * For example, an issue id base of 10 and article 7 give 10 * 31 + 7 = 317; a large base wraps
     * around silently in Long arithmetic.
     */
    override val id: Long
        get() = PublicationPreviewAdapterItem.issueItemId(issueIdentifier) * 31 + articleId

    fun hasMedia(): Boolean = media != null
}
