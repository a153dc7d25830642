package se.synenia.media.reader.api.rest.response;

/**
 * The value of a REST call that answers no body (a favourite added or removed, access granted,
 * logged out).
 */
public final class EmptyResponse {
    public static final EmptyResponse INSTANCE = new EmptyResponse();

    private EmptyResponse() {
    }
}
