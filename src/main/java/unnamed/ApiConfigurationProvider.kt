package unnamed

/**
 * The values the JSON-RPC and authentication clients are built over.
 */
interface ApiConfigurationProvider {
    val clientId: String
    val clientSecret: String
    val baseUrl: String
    val token: String
    val deviceUuidString: String
    val versionName: String
}
