package se.synenia.media.reader.net.apiRequestHandle;

import se.synenia.media.reader.FlavorConfig;
import se.synenia.media.reader.thread.Dispatch;

import unnamed.Logger;

/**
 * Runs API work on a background thread, after the flavour's request hook
 * ({@link FlavorConfig#getCustomApiHandler()}) has emitted when there is one.
 */
public class ApiRequestHandler {

    private ApiRequestHandler() {
    }

    public static void postRequest(Runnable request) {
        RequestHandlerInterface customApiHandler = FlavorConfig.getCustomApiHandler();
        if (customApiHandler == null) {
            Dispatch.async.bg(request);
            return;
        }
        customApiHandler.initializeRequestStream()
                .take(1)
                .subscribe(ignored -> Dispatch.async.bg(request), Logger::logThrowable);
    }
}
