package unnamed;

/**
 * Makes the JSON-RPC client over a configuration.
 */
public final class ApiClientFactory {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    private ApiClientFactory() {
    }

    public JsonRpcApi create(AuthConfiguration configuration) {
        return new JsonRpcApi(configuration);
    }
}
