package se.synenia.media.reader.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.IssueInfo;

/**
 * Queries over the stored issue infos of IssueInfoCache.
 */
public class IssuesDataSource {

    private IssuesDataSource() {
    }

    /**
     * Per title id, its latest stored issues by publication date, newest first, at most limit of
     * them. Issues without a publication date come last.
     */
    public static Map<Integer, List<IssueInfo>> getLatestIssues(int limit) {
        Map<Integer, List<IssueInfo>> latestIssues = new HashMap<>();
        for (int titleId : IssueInfoCache.getStoredTitleIds()) {
            List<IssueInfo> issues = IssueInfoCache.getIssueListCopy(titleId);
            issues.sort((lhs, rhs) -> {
                if (lhs.getPublicationDate() == null || rhs.getPublicationDate() == null) {
                    return lhs.getPublicationDate() == null ? (rhs.getPublicationDate() == null ? 0 : 1) : -1;
                }
                return rhs.getPublicationDate().compareTo(lhs.getPublicationDate());
            });
            latestIssues.put(titleId, new ArrayList<>(issues.subList(0, Math.min(limit, issues.size()))));
        }
        return latestIssues;
    }
}
