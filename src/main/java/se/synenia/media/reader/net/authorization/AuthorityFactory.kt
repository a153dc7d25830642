/*
 * Holds one authority object for the whole app, built from the auth section of the app config.
 * getAuthority creates it on first use, and updateAuthorityFromConfig can be called again to
 * replace it.
 */
package se.synenia.media.reader.net.authorization

import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.Expressen
import se.synenia.domain.model.NoAuthModule
import se.synenia.domain.model.OAuth2AuthorizationCode
import se.synenia.domain.model.Spid
import se.synenia.domain.model.UserPass
import se.synenia.media.reader.FlavorConfig
import se.synenia.media.reader.activity.SyneniaReaderApplication

object AuthorityFactory {
    private var authority: AuthorityBase? = null

    @JvmStatic
    fun getAuthority(): AuthorityBase? {
        // Only the first call reads the application config, because updateAuthorityFromConfig
        // always leaves the field non-null.
        if (authority == null) {
            updateAuthorityFromConfig(SyneniaReaderApplication.getAppConfig())
        }
        return authority
    }

    @JvmStatic
    fun updateAuthorityFromConfig(appConfig: AppConfig?) {
        val auth = appConfig?.auth
        if (auth == null) {
            authority = NoAuthority()
        } else {
            authority = when (auth) {
                is UserPass -> PrenlyAuthority()
                is OAuth2AuthorizationCode -> OAuthAuthority(auth)
                is Expressen, is Spid -> FlavorConfig().getCustomAuthority(auth)
                is NoAuthModule -> NoAuthority()
            } ?: NoAuthority()
        }
    }
}
