/*
 * Gives the JSON-RPC client fixed client credentials and a fixed version name. Base URL, token and
 * device UUID are read again from Config, Preferences and the application on every access, so
 * later changes take effect without rebuilding the object.
 */
package se.synenia.media.reader.utils

import se.synenia.media.reader.Config
import se.synenia.media.reader.activity.SyneniaReaderApplication
import unnamed.ApiConfigurationProvider

object JsonRpcApiConfigurationProvider : ApiConfigurationProvider {
    override val clientId: String
        get() = "YOUR_CLIENT_ID"
    override val clientSecret: String
        get() = "YOUR_CLIENT_SECRET"
    override val baseUrl: String
        get() = Config.baseJsonRpcUrl
    override val token: String
        get() = Preferences.getToken()
    override val deviceUuidString: String
        get() = SyneniaReaderApplication.getDeviceUuidString()
    override val versionName: String
        get() = "8.15.2"
}
