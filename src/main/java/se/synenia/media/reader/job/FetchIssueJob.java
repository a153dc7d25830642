/*
 * Runs one blocking issue request through the shared repository and routes the outcome to one of
 * two callbacks: the issue goes to onIssue, a numeric fail code goes to the fail strategy. The
 * static failCode mapping is also called by FetchTemplatesJob, so both jobs report the same code
 * for the same error type.
 */
package se.synenia.media.reader.job;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.Logger;

/**
 * Fetches one issue from the server (the repository stores it on disk) and hands it on. A failure
 * goes to the fail strategy: 31414 when the server can't be reached, 42 otherwise.
 */
public class FetchIssueJob implements Task {

    private final IssueIdentifier issueIdentifier;
    private final IssueProgressRecord progressRecord;
    private final Runnable restart;
    private final OneArgFunction<Issue> onIssue;
    private final FetchIssueBase.FailStrategy failStrategy;
    /**
     * Passed unchanged to the repository request.
     */
    private final boolean backgroundCall;

    public FetchIssueJob(IssueIdentifier issueIdentifier, IssueProgressRecord progressRecord, Runnable restart,
                         OneArgFunction<Issue> onIssue, FetchIssueBase.FailStrategy failStrategy, boolean backgroundCall) {
        this.issueIdentifier = issueIdentifier;
        this.progressRecord = progressRecord;
        this.restart = restart;
        this.onIssue = onIssue;
        this.failStrategy = failStrategy;
        this.backgroundCall = backgroundCall;
    }

    @Override
    public void run() {
        DataResult<Issue> result = RepositoryFactory.INSTANCE.obtainRepo().requestIssue(issueIdentifier, backgroundCall);
        // A success with null data counts as a failure, so onIssue never receives null.
        if (result.indicatesSuccess() && result.getData() != null) {
            onIssue.apply(result.getData());
        } else {
            Logger.error(result.getError(), "Failed to fetch issue " + issueIdentifier);
            // The error can be null here when the request succeeded without data; failCode then
            // gives 42, since instanceof is false for null.
            failStrategy.invoke(failCode(result.getError()));
        }
    }

    /**
     * Package-private and static so other jobs in this package share the mapping. For example, a
     * ServerUnreachableError gives 31414, while an IOException or null gives 42.
     */
    static int failCode(Throwable error) {
        return error instanceof HttpError.ServerUnreachableError ? 31414 : 42;
    }

    @Override
    public String toString() {
        return "FetchIssueJob(" + issueIdentifier + ")";
    }
}
