package se.synenia.media.reader.model;

import java.util.HashMap;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.utils.TwoArgFunction;

/**
 * The progress of fetching one issue: the size of every media entry to fetch (of the issue and of
 * its inserted issues) and which are fetched. A listener hears (fetched bytes, total bytes) on every
 * change.
 */
public class IssueProgressRecord {

    private final IssueIdentifier issueIdentifier;
    /** Size by "issue id/media id"; the fetched ones are also in fetched. */
    private final Map<String, Integer> sizes = new HashMap<>();
    private final Map<String, Boolean> fetched = new HashMap<>();
    private boolean allFetched = false;
    private TwoArgFunction<Long, Long> listener;

    public IssueProgressRecord(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public synchronized void setListener(TwoArgFunction<Long, Long> listener) {
        this.listener = listener;
    }

    public synchronized void addMediaEntry(IssueIdentifier issueId, String mediaId, int size) {
        sizes.put(key(issueId, mediaId), Math.max(size, 0));
    }

    public synchronized void setMediaFetched(IssueIdentifier issueId, String mediaId) {
        fetched.put(key(issueId, mediaId), true);
        notifyListener();
    }

    public synchronized void setAllFetched() {
        allFetched = true;
        notifyListener();
    }

    public synchronized boolean isAllFetched() {
        return allFetched;
    }

    public synchronized long getTotalSize() {
        long total = 0;
        for (int size : sizes.values()) {
            total += size;
        }
        return total;
    }

    /**
     * Once all is fetched this is the total size.
     */
    public synchronized long getFetchedSize() {
        if (allFetched) {
            return getTotalSize();
        }
        long done = 0;
        for (Map.Entry<String, Integer> entry : sizes.entrySet()) {
            if (fetched.containsKey(entry.getKey())) {
                done += entry.getValue();
            }
        }
        return done;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.apply(getFetchedSize(), getTotalSize());
        }
    }

    private static String key(IssueIdentifier issueId, String mediaId) {
        return issueId.getIssueId() + "/" + mediaId;
    }
}
