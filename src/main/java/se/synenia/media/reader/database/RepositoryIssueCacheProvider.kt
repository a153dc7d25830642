/*
 * Adapts the IssueInfoCache singleton to the IssueCacheProvider interface, so code written against
 * that interface reads and writes the same cache. Both calls delegate directly, with no added
 * logic.
 */
package se.synenia.media.reader.database

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import unnamed.IssueCacheProvider

/**
 * Implementation of an IssueCacheProvider backed by IssueInfoCache.
 */
object RepositoryIssueCacheProvider: IssueCacheProvider {
    override fun get(issueIdentifier: IssueIdentifier): IssueInfo? = IssueInfoCache.get(issueIdentifier)

    override fun update(infoInfo: IssueInfo) = IssueInfoCache.update(infoInfo)
}
