package se.synenia.media.reader.utils

import se.synenia.domain.model.Issue
import se.synenia.domain.model.Title
import se.synenia.media.reader.database.TitleCache

/**
 * The title of an issue is given as titleId by the backend. Looks up the title in the title cache.
 */
object IssueTitleFinder {

    /**
     * Populates the issue object at hand with its Title from the cache and returns it.
     */
    fun getAndSaveTitleForIssue(issue: Issue): Title? {
        val titles = TitleCache.getTitles()
        // A titleId missing from the cache gives null, and that null overwrites any title the
        // issue already had.
        val title = titles[issue.titleId]
        issue.title = title
        return title
    }
}
