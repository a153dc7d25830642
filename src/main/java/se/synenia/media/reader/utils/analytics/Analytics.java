/*
 * Each public method names one user or billing event, builds a short detail text from its
 * arguments and hands both to one private sender, so all events share a single log format.
 */
package se.synenia.media.reader.utils.analytics;

import android.content.Context;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Title;

import unnamed.Logger;

/**
 * The app's analytics events. The analytics service is an outside host that this build does not
 * talk to: each event is written to the log instead.
 */
public class Analytics {

    public static void sendTitleOpen(Context context, int titleId) {
        send("title_open", "title " + titleId);
    }

    public static void sendTitlesOverviewOpen(Context context) {
        send("titles_overview_open", "");
    }

    /**
     * The identifier goes in through its toString, and a null source or type shows as "null".
     */
    public static void sendIssueOpen(Context context, IssueIdentifier issueIdentifier, String source, String type) {
        send("issue_open", issueIdentifier + " " + source + " " + type);
    }

    public static void sendIssueReplicaOpen(Context context, Issue issue, Article article) {
        // A missing issue or article does not throw; its part of the message reads "null", e.g.
        // "null article 7".
        send("issue_replica_open", (issue != null ? issue.getIdentifier() : null)
                + " article " + (article != null ? article.getId() : null));
    }

    public static void sendFavoriteTitleAdd(Context context, Title title) {
        send("favorite_title_add", "title " + (title != null ? title.getId() : null));
    }

    public static void sendFavoriteTitleRemove(Context context, Title title) {
        send("favorite_title_remove", "title " + (title != null ? title.getId() : null));
    }

    public static void sendCacheCleared(Context context) {
        send("cache_cleared", "");
    }

    public static void sendPurchaseValidationError(Context context, int errorCode) {
        send("purchase_validation_error", "code " + errorCode);
    }

    /**
     * Events with no details, such as cache_cleared, leave a trailing space after the name, e.g.
     * "Analytics: cache_cleared ".
     */
    private static void send(String event, String details) {
        Logger.info("Analytics: " + event + " " + details);
    }
}
