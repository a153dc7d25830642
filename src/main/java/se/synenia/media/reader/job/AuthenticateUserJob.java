package se.synenia.media.reader.job;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * Logs in with user name and password through the repository, which stores the user and the token
 * it gets. The completion (may be null) runs on the main thread with null on success, or with the
 * error.
 */
public class AuthenticateUserJob implements Task {

    private final String username;
    private final String password;
    private final boolean askPolite;
    private final OneArgFunction<HttpError> completion;

    public AuthenticateUserJob(String username, String password, boolean askPolite, OneArgFunction<HttpError> completion) {
        this.username = username;
        this.password = password;
        this.askPolite = askPolite;
        this.completion = completion;
    }

    @Override
    public void run() {
        HttpError httpError;
        try {
            ApiEmptyResponse response = RepositoryFactory.INSTANCE.obtainRepo().authenticate(username, password, askPolite);
            httpError = response.indicatesSuccess() ? null : toHttpError(response.getError());
        } catch (Exception e) {
            httpError = toHttpError(e);
        }
        if (completion != null) {
            final HttpError result = httpError;
            Dispatch.async.main(() -> completion.apply(result));
        }
    }

    private static HttpError toHttpError(Throwable error) {
        return error instanceof HttpError ? (HttpError) error : new HttpError.ServerUnreachableError(error);
    }
}
