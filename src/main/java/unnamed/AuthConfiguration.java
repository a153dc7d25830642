package unnamed;

/**
 * What the JSON-RPC and authentication clients need: the API URL, the client credentials, the
 * user token, the device and the app version. Read anew for every call.
 */
public interface AuthConfiguration {
    String getClientId();

    String getToken();

    String getVersionName();

    String getBaseUrl();

    String getClientSecret();

    String getDeviceUuid();
}
