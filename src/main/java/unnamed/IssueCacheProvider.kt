package unnamed

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo

/**
 * The stored IssueInfo of each issue, for the repository.
 */
interface IssueCacheProvider {
    fun get(issueIdentifier: IssueIdentifier): IssueInfo?

    fun update(infoInfo: IssueInfo)
}
