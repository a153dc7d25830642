/*
 * Buffers edits to an IssueInfo in a private copy, which is taken when the writer is built. Each
 * setter changes only the copy and returns the writer, so calls can be chained. Every member is
 * synchronized on the writer, so a commit cannot interleave with a setter. Once a commit has run,
 * the copy is null: every setter then throws, and later commits do nothing.
 */
package se.synenia.media.reader.database

import org.joda.time.DateTime
import org.joda.time.LocalDate
import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.IssuePart
import se.synenia.domain.model.Media
import unnamed.Logger

/**
 * Collects changes on a copy of an IssueInfo.
 *
 * Set values to IssueInfo using the IssueInfoWriter if you are going to save your IssueInfo into the cache.
 *
 * #commit writes the copy to IssueInfoCache and back into the source IssueInfo. After that the writer can no
 * longer be used.
 */
open class IssueInfoWriter(private val source: IssueInfo?) {
    /**
     * Non-null until the first commit; null afterwards marks the writer as spent.
     */
    private var copy: IssueInfo? = IssueInfo().also { it.set(source) }

    @Synchronized
    open fun commit() {
        doCommit(true)
    }

    @Synchronized
    fun doCommit(updateDb: Boolean) {
        // The null check turns a second commit into a no-op instead of writing again.
        copy?.let {
            // With updateDb false, only the source object receives the edits and the cache is left
            // untouched.
            if (updateDb) IssueInfoCache.update(it)
            (source)?.set(copy)
            copy = null
        }
    }

    @Synchronized
    fun setArticleCount(pArticleCount: Int):IssueInfoWriter {
        // Like every other setter here, this throws a NullPointerException if called after commit.
        copy!!.mArticleCount = pArticleCount
        return this
    }

    @Synchronized
    fun setAvailableOffline(pAvailableOffline: Boolean):IssueInfoWriter {
        copy!!.mAvailableOffline = pAvailableOffline
        return this
    }

    @Synchronized
    fun setDownloadedDate(pDownloadedDate: DateTime?):IssueInfoWriter {
        copy!!.mDownloadedDate = pDownloadedDate
        return this
    }

    @Synchronized
    fun setFailedRequest(pFailedRequest: Boolean):IssueInfoWriter {
        copy!!.mFailedRequest = pFailedRequest
        return this
    }

    @Synchronized
    fun setId(uid: String?):IssueInfoWriter {
        copy!!.uid = uid
        // Keeps identifier.issueUid in step with uid so that both fields hold the same id.
        copy!!.identifier.issueUid = uid
        return this
    }

    @Synchronized
    fun setLastModified(pLastModified: DateTime?):IssueInfoWriter {
        copy!!.mLastModified = pLastModified
        return this
    }

    @Synchronized
    fun setLastReadDate(pLastReadDate: DateTime?):IssueInfoWriter {
        copy!!.mLastReadDate = pLastReadDate
        return this
    }

    @Synchronized
    fun setMediaDownloaded(pIsMediaDownloaded: Boolean):IssueInfoWriter {
        copy!!.mIsMediaDownloaded = pIsMediaDownloaded
        return this
    }

    @Synchronized
    fun setName(name: String?):IssueInfoWriter {
        copy!!.mName = name
        return this
    }

    @Synchronized
    fun setParts(parts: List<IssuePart>?):IssueInfoWriter {
        copy!!.mParts = parts
        return this
    }

    @Synchronized
    fun setPublicationDate(pPublicationDate: LocalDate?):IssueInfoWriter {
        copy!!.mPublicationDate = pPublicationDate
        return this
    }

    @Synchronized
    fun setPurchased(purchased: Boolean):IssueInfoWriter {
        Logger.info("IssueInfo.setPurchased() is not implemented!")
        return this
    }

    @Synchronized
    fun setRead(pIsRead: Boolean):IssueInfoWriter {
        copy!!.mIsRead = pIsRead
        return this
    }

    @Synchronized
    fun setSlug(slug: String?):IssueInfoWriter {
        copy!!.slug = slug
        return this
    }

    @Synchronized
    fun setState(pState: Int):IssueInfoWriter {
        copy!!.mState = pState
        return this
    }

    @Synchronized
    fun setTextDownloaded(pIsDownloaded: Boolean):IssueInfoWriter {
        copy!!.mIsTextDownloaded = pIsDownloaded
        return this
    }

    @Synchronized
    fun setThumbnail(pThumbnail: Media?):IssueInfoWriter {
        copy!!.mThumbnail = pThumbnail
        return this
    }

    @Synchronized
    fun setTitleId(pTitleId: Int):IssueInfoWriter {
        copy!!.mTitleId = pTitleId
        // The title id is written to both mTitleId and identifier.titleId, matching how setId
        // handles the uid.
        copy!!.identifier.titleId = pTitleId
        return this
    }

}
