package se.synenia.domain.model.archive

import se.synenia.domain.model.Media

/**
 * One archive search hit. The nested parts are null when the response omits them.
 */
data class ArchiveSearchEntry(
    val description: String?,
    val excerpt: String?,
    val headline: String?,
    val type: String?,
    val issue: SearchIssue?,
    val section: SearchSection?,
    val replica: SearchReplica?,
    val article: SearchArticle?,
    val title: SearchTitle?,
    val hitBoxes: List<ReplicaPageBox>,
    val media: Media?
)
