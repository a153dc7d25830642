/*
 * Orders downloaded issues so the newest download comes first, and keeps issues that share a
 * download date in the order of the insert-issue list recorded for that date. Null issues and null
 * dates sort to the front.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import org.joda.time.DateTime
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import se.synenia.media.reader.utils.ArrayUtils

object DownloadedIssueInfoSorter {
    /**
     * Maps each download date to the identifiers of an issue's inserts. Issues without inserts add
     * nothing, and when two such issues share a date, the later one in the list replaces the
     * earlier entry.
     */
    private fun mapInsertIssues(issueInfos: List<IssueInfo>): Map<DateTime, List<IssueIdentifier>> {
        val map = HashMap<DateTime, List<IssueIdentifier>>()
        for (issueInfo in issueInfos) {
            val insertIssues = issueInfo.insertIssues
            if (insertIssues != null && insertIssues.isNotEmpty()) {
                val downloadedDate = issueInfo.downloadedDate
                val issueIdentifiers =
                    ArrayUtils.convert(insertIssues) { it.issueIdentifier }
                map[downloadedDate] = issueIdentifiers
            }
        }
        return map
    }

    fun sortIssuesOnDownloadDate(issueInfos: List<IssueInfo>): List<IssueInfo> {
        val mapReferenceToSubTitles = mapInsertIssues(issueInfos)
        // sortedWith is stable, so pairs that compare as 0 keep their input order.
        return issueInfos.sortedWith { o1: IssueInfo?, o2: IssueInfo? ->
            if (o1 === o2) {
                return@sortedWith 0
            }
            if (o1 == null) {
                return@sortedWith -1
            }
            if (o2 == null) {
                return@sortedWith 1
            }

            val dateTime1: DateTime? = o1.downloadedDate
            val dateTime2: DateTime? = o2.downloadedDate
            if (dateTime1 == null) {
                return@sortedWith -1
            }
            if (dateTime2 == null) {
                return@sortedWith 1
            }

            // Equal dates fall back to position in the insert list, and different dates are
            // compared in reverse so that the later download comes first.
            if (dateTime1 == dateTime2) {
                val insertIdentifiers = mapReferenceToSubTitles[dateTime1] ?: emptyList()

                // indexOf gives -1 for an identifier that is not in the list, so for indices -1
                // and 2 the result is -3 and the unlisted issue sorts first.
                val index1 = insertIdentifiers.indexOf(o1.identifier)
                val index2 = insertIdentifiers.indexOf(o2.identifier)
                index1 - index2
            } else {
                -dateTime1.compareTo(dateTime2)
            }
        }
    }
}
