package unnamed;

import java.io.IOException;
import java.io.InputStream;

import se.synenia.domain.model.Issue;

/**
 * Reads an issue's JSON (the full issue of the API, or issue.json of a bundle) into the domain
 * Issue with the app's Jackson mapper.
 */
public final class IssueParser {
    public static final IssueParser INSTANCE = new IssueParser();

    private IssueParser() {
    }

    /**
     * A read error is thrown as the IOException it is, though undeclared.
     */
    public Issue parse(InputStream stream) {
        try {
            return ObjectMapperProvider.getMapper().readValue(stream, Issue.class);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
