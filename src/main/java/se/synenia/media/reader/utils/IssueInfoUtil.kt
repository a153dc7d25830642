package se.synenia.media.reader.utils

import com.fasterxml.jackson.databind.type.TypeFactory
import se.synenia.domain.model.IssueInfo
import se.synenia.media.reader.database.IssueInfoWriter
import unnamed.getObjectMapper

/**
 * Methods for IssueInfo objects
 */
object IssueInfoUtil {

    /**
     * Returns an IssueInfoWriter for this IssueInfo whose commit() calls doCommit(false).
     *
     * @return IssueInfoWriter
     */
    fun IssueInfo.getSetter(): IssueInfoWriter {

        // @Synchronized on this anonymous writer locks only that writer instance, so commits
        // through one setter run one at a time, but separate getSetter() calls do not block each
        // other.
        return object : IssueInfoWriter(this) {
            @Synchronized
            override fun commit() {
                doCommit(false)
            }
        } // #getSetter()
    }

    /**
     * Returns a new IssueInfoWriter for this IssueInfo.
     *
     * @return IssueInfoWriter
     */
    fun IssueInfo.getWriter(): IssueInfoWriter {
        // Unlike getSetter(), this returns the writer with its own commit() behaviour unchanged.
        return IssueInfoWriter(this)
    }

    fun readJsonList(pJsonString: String?): List<IssueInfo>? {
        val objectReader = getObjectMapper()
        val typeFactory = TypeFactory.defaultInstance()
        val type = typeFactory.constructCollectionType(MutableList::class.java, IssueInfo::class.java)
        // Parse errors are not caught here, unlike the fromJson helpers, so malformed JSON reaches
        // the caller as an exception.
        val issueList: MutableList<IssueInfo> = objectReader.readValue<MutableList<IssueInfo>>(pJsonString, type)
        // A JSON array such as [null, {...}] still yields null elements despite the declared type.
        // Removing them through the iterator avoids a ConcurrentModificationException.
        val iterator = issueList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == null) { // Drop null entries from the parsed list.
                iterator.remove()
            }
        }
        return issueList
    }
}
