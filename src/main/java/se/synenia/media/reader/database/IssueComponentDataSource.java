/*
 * Gathers issues from IssueInfoCache for a list of title ids, orders them newest publication date
 * first, and pages through them. It picks a current issue, which is either the issue whose id was
 * asked for or the newest one overall. Each instance registers itself on the event bus when it is
 * built and relays IssueListsUpdatedEvent as IssuesUpdatedEvent only when one of its titles is
 * affected. Callers call unregisterOnEventBus to stop receiving events. Issue metadata is fetched
 * by running FetchIssueMetaDataJob on a background thread with the caller's callback.
 */
package se.synenia.media.reader.database;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.media.reader.event.IssueListsUpdatedEvent;
import se.synenia.media.reader.event.IssuesUpdatedEvent;
import se.synenia.media.reader.job.FetchIssueMetaDataJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.TwoArgFunction;

/**
 * Contains logic to fetch a list of issues or a current issue in a context.
 */
public class IssueComponentDataSource {

    private static final String TAG = "IssueComponentDataSrc";
    public List<Integer> titleIds;
    /**
     * Id of the issue asked for; null means the newest issue is used.
     */
    private String issueId;

    public IssueComponentDataSource(List<Integer> titleIds) {
        this(titleIds, null);
    }

    public IssueComponentDataSource(List<Integer> titleIds, String wantedIssueId) {
        this.titleIds = titleIds;
        // A null list becomes an empty one so the loops need no null checks; with no titles,
        // getIssues returns an empty list and getCurrentIssue returns null.
        if (titleIds == null) {
            this.titleIds = new ArrayList<Integer>();
        }
        issueId = wantedIssueId;

        registerOnEventBus();
    }

    /**
     * Fetches a one-item page at index, so getIssue(0) is the newest issue across all titles, or
     * null when there are none.
     */
    private IssueInfo getIssue(int index) {
        List<IssueInfo> issues = getIssues(index, 1);
        if (issues.isEmpty()) {
            return null;
        }
        return issues.get(0);
    }

    private void registerOnEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not register on event bus: " + e.getMessage(), e);
        }
    }

    /**
     * Without a wanted id, the newest issue's id is used. Each title is then tried in list order
     * with that id, and the first cache hit wins. With titleIds [4, 7] and id "x" cached only
     * under title 7, the lookup for (4, "x") misses and (7, "x") is returned.
     */
    public IssueInfo getCurrentIssue() {
        String wantedId = null;
        if (issueId == null) {
            IssueInfo issue = getIssue(0);
            if (issue != null) {
                wantedId = issue.getId();
            }
        }

        for (int titleId : titleIds) {
            String ref = (issueId != null ? issueId : wantedId);
            IssueInfo info = IssueInfoCache.get(new IssueIdentifier(titleId, ref));
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    public List<IssueInfo> getIssues(int start, int limit) {
        List<IssueInfo> allIssues = new ArrayList<>();

        for (int titleId : titleIds) {
            // Each title's issues are loaded into the cache before its list is copied.
            IssueInfoCache.load(titleId);
            allIssues.addAll(IssueInfoCache.getIssueListCopy(titleId));
        }

        if (allIssues.isEmpty()) {
            return allIssues;
        }

        // Sorts in descending order of publication date, so index 0 is the newest issue.
        Collections.sort(allIssues, (lhs, rhs) -> rhs.getPublicationDate().compareTo(lhs.getPublicationDate()));

        // A start equal to the size passes this check and gives an empty subList. With 5 issues,
        // start 3 and limit 4 give a stop of 7, clipped to 5, so items 3 and 4 are returned as a
        // view on this local list.
        if (allIssues.size() < start) {
            return new ArrayList();
        }
        int stop = start + limit;
        stop = stop > allIssues.size() ? allIssues.size() : stop;

        return allIssues.subList(start, stop);
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }

    public void loadMetadata(IssueInfo issue, TwoArgFunction<IssueIdentifier, IssueMetaData> cb) {
        IssueIdentifier identifier = issue.getIdentifier();
        Dispatch.async.bg(() -> {
            new FetchIssueMetaDataJob(identifier, false, cb).run();
        });
    }

    /**
     * Posts at most one IssuesUpdatedEvent per incoming event, on the first matching title,
     * carrying all of the event's issue ids.
     */
    public synchronized void onEventMainThread(IssueListsUpdatedEvent event) {
        for (int titleId : event.getTitleIds()) {
            if (titleIds.contains(titleId)) {
                IssuesUpdatedEvent.post(this, event.getIssueIds());
                return;
            }
        }
    }

    /**
     * Does nothing when the instance is not registered; exceptions are logged, not thrown.
     */
    public void unregisterOnEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not unregister on event bus: " + e.getMessage(), e);
        }
    }
}
