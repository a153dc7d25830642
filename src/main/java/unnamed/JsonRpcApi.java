/*
 * Each public method names a remote method and builds its named parameters with params, then hands
 * both to call. call wraps them in an envelope, serializes it with the shared Jackson mapper and
 * adds headers taken from the configuration. It then runs the request synchronously on this
 * instance's OkHttpClient. The raw body comes back as a success, or toApiError turns a non-2xx
 * answer into a typed ApiError.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import se.synenia.prenlyapi.api.model.ErrorTO;

/**
 * The JSON-RPC client: each call POSTs {"method": ..., "params": {...}} to the configuration's base
 * URL with the user token ("Authorization: Bearer"), the device id and the client credentials, and
 * answers the response body as is, or the error as an ApiError.
 */
public final class JsonRpcApi {

    /**
     * The configuration's values as the clients take them.
     */
    public interface Value {
        String of(String value);
    }

    /**
     * Each of these constants is an identity function: of returns its argument unchanged, e.g.
     * clientId.of("abc") is "abc".
     */
    public static final Value clientId = value -> value;
    public static final Value token = value -> value;
    public static final Value versionName = value -> value;
    public static final Value baseUrl = value -> value;
    public static final Value clientSecret = value -> value;
    public static final Value deviceUuid = value -> value;

    /**
     * This is the content type of every request body that call writes.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * call asks this configuration for the URL, credentials, device id and token each time it
     * builds a request.
     */
    private final AuthConfiguration configuration;
    /**
     * One HTTP client serves every call of this instance. AuthClientFactory.create makes a new
     * JsonRpcApi, and so a new client, each time.
     */
    private final OkHttpClient client = new OkHttpClient();

    public JsonRpcApi(AuthConfiguration configuration) {
        this.configuration = configuration;
    }

    public ApiResponse<String> registerPush() {
        return call("registerPush", params());
    }

    public ApiResponse<String> unregisterPush() {
        return call("unregisterPush", params());
    }

    /**
     * Jackson writes the list as a JSON array under title_ids, e.g. [3, 5].
     */
    public ApiResponse<String> registerSilentPush(List<Integer> titleIds) {
        return call("registerSilentPush", params("title_ids", titleIds));
    }

    public ApiResponse<String> unregisterSilentPush() {
        return call("unregisterSilentPush", params());
    }

    /**
     * requestArticles and requestArticleWithDocument send identical params and differ only in the
     * method name.
     */
    public ApiResponse<String> requestArticles(String issueId, Collection<Integer> articleIds, boolean withContent) {
        return call("requestArticles", params("issue_id", issueId, "article_ids", articleIds, "with_content", withContent));
    }

    public ApiResponse<String> requestArticleWithDocument(String issueId, Collection<Integer> articleIds, boolean withContent) {
        return call("requestArticleWithDocument", params("issue_id", issueId, "article_ids", articleIds, "with_content", withContent));
    }

    /**
     * Because titleId is boxed, a null title id is written as JSON null rather than failing.
     */
    public ApiResponse<String> requestBundleToken(Integer titleId, String issueId, String previousToken) {
        return call("requestBundleToken", params("title_id", titleId, "issue_id", issueId, "previous_token", previousToken));
    }

    public ApiResponse<String> requestCustomStrings() {
        return call("requestCustomStrings", params());
    }

    public ApiResponse<String> requestIssue(int titleId, String issueId, boolean groupReport) {
        return call("requestIssue", params("title_id", titleId, "issue_id", issueId, "group_report", groupReport));
    }

    /**
     * The map is written as a nested JSON object under device_info.
     */
    public ApiResponse<String> requestSupportCode(Map<String, ?> deviceInfo) {
        return call("requestSupportCode", params("device_info", deviceInfo));
    }

    public ApiResponse<String> requestTitleGroups() {
        return call("requestTitleGroups", params());
    }

    public ApiResponse<String> sendReport(String firebaseInstanceId, String appVersion) {
        return call("sendReport", params("firebase_instance_id", firebaseInstanceId, "app_version", appVersion));
    }

    public ApiResponse<String> shareArticle(String issueId, int articleId) {
        return call("shareArticle", params("issue_id", issueId, "article_id", articleId));
    }

    public ApiResponse<String> shareSpread(int titleId) {
        return call("shareSpread", params("title_id", titleId));
    }

    public ApiResponse<String> validatePurchase(String packageName, List<String> skus, String purchaseToken, String resourceId) {
        return call("validatePurchase", params("package_name", packageName, "skus", skus,
                "purchase_token", purchaseToken, "resource_id", resourceId));
    }

    /**
     * Alternating names and values; a null value is sent as null.
     */
    static Map<String, Object> params(Object... namesAndValues) {
        // LinkedHashMap keeps insertion order, so params("a", 1, "b", 2) serializes as
        // {"a":1,"b":2}.
        Map<String, Object> params = new LinkedHashMap<>();
        // This loop requires an even number of arguments with a String at each even index. If a
        // name repeats, its last value wins.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Blocks until the answer. A 2xx answer is a success holding the body; any other status an
     * ApiError from its {"code", "message"} body; no answer an ApiError.ServerUnreachableError.
     */
    ApiResponse<String> call(String method, Map<String, Object> params) {
        try {
            // The same helper builds the envelope, so "method" is written before "params", e.g.
            // {"method":"shareSpread","params":{"title_id":7}}.
            Map<String, Object> envelope = params("method", method, "params", params);
            // The client header is the Base64 of the UTF-8 text "id|secret"; for client id "a" and
            // secret "b" it encodes "a|b".
            Request.Builder request = new Request.Builder()
                    .url(configuration.getBaseUrl())
                    .post(RequestBody.create(JSON, ObjectMapperProvider.getMapper().writeValueAsBytes(envelope)))
                    .header("X-Synenia-Content-Client-Authorize", Base64.getEncoder().encodeToString(
                            (configuration.getClientId() + "|" + configuration.getClientSecret()).getBytes(StandardCharsets.UTF_8)))
                    .header("X-Synenia-Content-Device-Id", configuration.getDeviceUuid());
            // The token is read once per request. If it is null or empty, no Authorization header
            // is added, so log-in calls can go out without a user token.
            String userToken = configuration.getToken();
            if (userToken != null && !userToken.isEmpty()) {
                request.header(RestClientFactory.HEADER_AUTHORIZATION, "Bearer " + userToken);
            }
            // try-with-resources closes the response and its body on both return paths once the
            // body has been read.
            try (Response response = client.newCall(request.build()).execute()) {
                // A missing body becomes the empty string, so both the success and failure
                // branches receive a String.
                String body = response.body() != null ? response.body().string() : "";
                // The body is not inspected here, so any status from 200 to 299 counts as success
                // whatever the body contains.
                if (response.isSuccessful()) {
                    return ApiResponse.success(body);
                }
                return ApiResponse.failure(toApiError(response.code(), body));
            }
        } catch (IOException e) {
            // This catch also covers Jackson's serialization and parsing errors, since they extend
            // IOException, as well as network and body-read failures.
            return ApiResponse.failure(new ApiError.ServerUnreachableError(e));
        }
    }

    private static ApiError toApiError(int status, String body) {
        ErrorTO errorTO;
        try {
            // A body that is not JSON, including the empty string, makes the mapper throw, which
            // is treated as no error object.
            errorTO = ObjectMapperProvider.getMapper().readValue(body, ErrorTO.class);
        } catch (IOException e) {
            errorTO = null;
        }
        // This covers a body that is the literal null and an error object without a code. Both
        // become a generic error whose message holds the status and body, e.g. "HTTP 500: oops".
        if (errorTO == null || errorTO.getCode() == null) {
            return new ApiError(null, new IOException("HTTP " + status + ": " + body));
        }
        // Codes are matched as exact strings, so a numeric code only matches when written exactly
        // like "-32011".
        switch (errorTO.getCode()) {
            case "invalid_auth_token":
                // The same instance is returned for every invalid token, and the parsed error
                // object is dropped.
                return ApiError.TokenNotValidError.INSTANCE;
            case "-32011":
                return new ApiError.ProductNotFoundError(errorTO);
            case "-32014":
                return new ApiError.ResourceIdNotValidError(errorTO);
            default:
                // Any other code keeps the parsed error object and has no cause.
                return new ApiError(errorTO, null);
        }
    }
}
