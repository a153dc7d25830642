package se.synenia.media.reader;

import se.synenia.domain.model.ArticleInfo;

/**
 * Where the content server is. The server URL is read from the system property
 * {@code reader.server.url} (default {@code http://localhost:8080}), so every run and test points
 * the app at the content server on this machine.
 */
public class Config {

    public static final String SERVER_URL_PROPERTY = "reader.server.url";

    /** The server, without a trailing slash; the REST clients append their path to it. */
    public static String baseUrl = serverUrl();

    /** The JSON-RPC and media API; ends in "/". */
    public static String baseJsonRpcUrl = baseUrl + "/api/v2/";

    public static String privacyPolicyUrl = baseUrl + "/privacy-policy";

    /** Null: each article's own page format type is used. */
    public static ArticleInfo.PageFormatType forcedArticleType = null;

    private static String serverUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, "http://localhost:8080");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
