package se.synenia.media.reader.job;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.model.IssueProgressRecord;

import io.reactivex.Observable;

/**
 * Base of the jobs that fetch one issue: its identifier, its progress record, stopping, the
 * outcome, the failure strategy the subclass creates, and the server's access check.
 */
public abstract class FetchIssueBase extends Job {

    /**
     * What to do when a step fails. The code 31414 means there is no connection, 42 any other
     * failure.
     */
    public interface FailStrategy {
        void invoke(int code);
    }

    private final IssueIdentifier issueIdentifier;
    private final IssueProgressRecord progressRecord;
    private FailStrategy failStrategy;
    private volatile boolean stopped = false;
    private volatile boolean success = false;

    /**
     * restart starts the whole fetch over; the subclass hands it on to its steps, which own it.
     */
    protected FetchIssueBase(IssueIdentifier issueIdentifier, Runnable restart) {
        this.issueIdentifier = issueIdentifier;
        this.progressRecord = new IssueProgressRecord(issueIdentifier);
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public IssueProgressRecord getProgressRecord() {
        return progressRecord;
    }

    public abstract FailStrategy createFailStrategy();

    /**
     * Created on first use and kept.
     */
    public synchronized FailStrategy getFailStrategy() {
        if (failStrategy == null) {
            failStrategy = createFailStrategy();
        }
        return failStrategy;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Asks the server whether the user may read the issue. Emits true only when the server
     * grants access; a refusal or a failed request emits false.
     */
    public Observable<Boolean> checkAccessForIssue() {
        return PrenlyApiRouter.getInstance().checkAccess(issueIdentifier.getIssueId())
                .map(DataResult::indicatesSuccess);
    }
}
