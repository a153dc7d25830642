package se.synenia.media.reader.net.apiRequestHandle;

import io.reactivex.Observable;

/**
 * A flavour's hook that runs before API requests: each request waits for the stream's emission.
 */
public interface RequestHandlerInterface {
    Observable<?> initializeRequestStream();
}
