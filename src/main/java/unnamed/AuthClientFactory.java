/*
 * A single shared factory builds the log-in client by wrapping a new JSON-RPC client around the
 * configuration it is given.
 */
package unnamed;

/**
 * Makes the authentication client over a configuration.
 */
public final class AuthClientFactory {
    public static final AuthClientFactory INSTANCE = new AuthClientFactory();

    private AuthClientFactory() {
    }

    public PrenlyAuthenticationApi create(AuthConfiguration configuration) {
        return new PrenlyAuthenticationApi(new JsonRpcApi(configuration));
    }
}
