/*
 * Pairs a list of issues with a separate total count of issues.
 */
package se.synenia.media.reader.api.results

import se.synenia.domain.model.IssueInfo

data class IssueCollectionResult(val issues: List<IssueInfo>, val totalCount:Int)
