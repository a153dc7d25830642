/*
 * Describes what to open: an issue, optionally with a page number or an article id, where -1 means
 * unset. The companion factories set at most one of page or article, and equality and hashing use
 * all three fields.
 */
package se.synenia.media.reader.service.issuedownloadservice

import se.synenia.domain.model.IssueIdentifier

class OpeningIssue constructor(
    val issueIdentifier: IssueIdentifier,
    val articleId: Int = -1,
    val pageNr: Int = -1
) {

    /**
     * Any id from zero up counts, so article(id, 0) has an article, while issue() and page() keep
     * -1 and do not.
     */
    fun hasArticle(): Boolean {
        return this.articleId >= 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as OpeningIssue?

        if (this.issueIdentifier != that!!.issueIdentifier) return false
        return if (this.articleId != that.articleId) false else this.pageNr == that.pageNr

    }

    override fun hashCode(): Int {
        var result = this.issueIdentifier.hashCode()
        result = 31 * result + this.articleId
        result = 31 * result + this.pageNr
        return result
    }

    companion object {

        fun issue(issueIdentifier: IssueIdentifier): OpeningIssue {
            return OpeningIssue(issueIdentifier)
        }

        fun page(issueIdentifier: IssueIdentifier, pageNr: Int): OpeningIssue {
            return OpeningIssue(issueIdentifier, pageNr = pageNr)
        }

        fun article(issueIdentifier: IssueIdentifier, articleId: Int): OpeningIssue {
            return OpeningIssue(issueIdentifier, articleId = articleId)
        }
    }
}
