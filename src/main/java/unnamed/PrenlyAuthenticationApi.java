/*
 * Log-in and token calls on the JSON-RPC endpoint. Each one builds its named parameters with
 * JsonRpcApi.params and sends them through JsonRpcApi.call, which blocks and returns the raw body
 * or an ApiError. call adds the user token header only when the configuration holds a token, so
 * authenticate works before any log-in.
 */
package unnamed;

/**
 * The log-in calls of the JSON-RPC API, sent through the same client. A log-in answers
 * {"data": {"token": ..., "user_info": {...}}}; the others answer {}.
 */
public final class PrenlyAuthenticationApi {

    private final JsonRpcApi jsonRpcApi;

    public PrenlyAuthenticationApi(JsonRpcApi jsonRpcApi) {
        this.jsonRpcApi = jsonRpcApi;
    }

    public ApiResponse<String> authenticate(String username, String password, boolean remember) {
        return jsonRpcApi.call("authenticate", JsonRpcApi.params("username", username, "password", password, "remember", remember));
    }

    /**
     * tokenId is a long and is written as a JSON number next to the access token.
     */
    public ApiResponse<String> getTokenByAccessToken(String accessToken, long tokenId) {
        return jsonRpcApi.call("getTokenByAccessToken", JsonRpcApi.params("access_token", accessToken, "token_id", tokenId));
    }

    public ApiResponse<String> getTokenByAuthorizationCode(String code, String redirectUri) {
        return jsonRpcApi.call("getTokenByAuthorizationCode", JsonRpcApi.params("code", code, "redirect_uri", redirectUri));
    }

    public ApiResponse<String> updateAccessToken(String accessToken, long tokenId) {
        return jsonRpcApi.call("updateAccessToken", JsonRpcApi.params("access_token", accessToken, "token_id", tokenId));
    }

    /**
     * Sends no params; the token being checked is the one call attaches as the Bearer header.
     */
    public ApiResponse<String> userTokenValid() {
        return jsonRpcApi.call("userTokenValid", JsonRpcApi.params());
    }
}
