/*
 * Makes a blocking metadata request through the API router and passes the identifier and the
 * result's data to the callback, whether or not the request succeeded.
 */
package se.synenia.media.reader.job;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.TwoArgFunction;

import unnamed.Logger;

/**
 * Fetches an issue's metadata and hands it to the callback, or null when the fetch fails.
 */
public class FetchIssueMetaDataJob implements Task {

    private final IssueIdentifier issueIdentifier;
    private final boolean backgroundCall;
    private final TwoArgFunction<IssueIdentifier, IssueMetaData> callback;

    public FetchIssueMetaDataJob(IssueIdentifier issueIdentifier, boolean backgroundCall,
                                 TwoArgFunction<IssueIdentifier, IssueMetaData> callback) {
        this.issueIdentifier = issueIdentifier;
        this.backgroundCall = backgroundCall;
        this.callback = callback;
    }

    @Override
    public void run() {
        // blockingFirst holds this thread until the router's observable emits; it throws instead
        // if the observable errors or completes without a value.
        DataResult<IssueMetaData> result = PrenlyApiRouter.getInstance().requestIssueMetadata(issueIdentifier).blockingFirst();
        if (!result.indicatesSuccess()) {
            Logger.error(result.getError(), "Failed to fetch the metadata of " + issueIdentifier);
        }
        // This is reached on failure too, after the log line, so the callback must cope with null
        // metadata.
        callback.apply(issueIdentifier, result.getData());
    }
}
