/*
 * Runs an OAuth2 authorization-code login and an external logout in a browser custom tab. Each URL
 * is built by filling a Mustache template from the config with URL-encoded client id, redirect
 * URI, scope and a random state. login stores the success callback and the state found in the
 * built URL. When the redirect arrives, handleCodeFromRedirect checks both on a background thread,
 * exchanges the code for a token, then calls loginSuccess or logs out. Most login failure paths
 * show a snackbar and clear the callback, so a later redirect is rejected.
 */
package se.synenia.media.reader.net.authorization

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template

import java.net.URLEncoder
import java.security.SecureRandom

import kotlin.random.asKotlinRandom

import se.synenia.domain.model.OAuth2AuthorizationCode
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.DeviceUtils
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.SnackBarHelper

import timber.log.Timber

class OAuthAuthority(private val auth: OAuth2AuthorizationCode) :
    AuthorityBase(UserManager()) {

    /**
     * State parameter of the last launched URL. Login and logout both overwrite it, and the login
     * redirect is compared against whichever ran last.
     */
    private var stateValue: String? = null
    /**
     * Callback for the login in progress. Null means no login is waiting, and
     * handleCodeFromRedirect then rejects any code.
     */
    private var onSuccess: Runnable? = null

    private val redirectUriBase = "com.example.newsreader.android://auth/oauth2-authorization-code"
    /**
     * Sent both in the authorization URL and in the token exchange, so both requests carry the
     * same redirect URI.
     */
    private val redirectUriLogin = "$redirectUriBase/login-with-code"

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun login(pOnSuccess: Runnable) {
        // Stored before any check so the redirect handler can find it. The error branches set it
        // back to null.
        onSuccess = pOnSuccess

        val app = SyneniaReaderApplication.getInstance()
        try {
            // With no current activity this returns without a message and leaves onSuccess set.
            val activity = SyneniaReaderApplication.getCurrentActivity() ?: return
            auth.config?.let { config ->
                val uri = createLoginUriFromTemplate(config.oauth2)
                // Read back from the built URI, so it holds exactly what the template put in the
                // "state" parameter. It is null if the template has no such parameter.
                stateValue = uri.getQueryParameters("state").firstOrNull()
                val noBrowserErrorText = app.getString(R.string.login_failed_no_browser)
                val generalErrorText = app.getString(R.string.login_failed_general)
                launchCustomTabIntent(uri, app, activity, noBrowserErrorText, generalErrorText)
            } ?: run {
                SnackBarHelper.showSnackBar(
                    app.getString(R.string.login_failed_general)
                )
                Timber.e("Cannot run login with null auth.config")
                onSuccess = null
            }
        } catch (e: Exception) {
            SnackBarHelper.showSnackBar(
                app.getString(R.string.login_failed_general)
            )
            Timber.e(e, "Cannot run login")
            onSuccess = null
        }
    }

    private fun compileTemplate(authorizationEndpointTemplate: String) : Template {
        val template = Mustache
            .compiler()
            .defaultValue("")
            .compile(authorizationEndpointTemplate)
        return template
    }

    private fun createLoginUriFromTemplate(
        auth: OAuth2AuthorizationCode.Oauth2
    ): Uri {
        val clientId = auth.clientId
        // A null scope is sent as an empty string.
        val scope = auth.scope ?: ""
        // For example, a template fragment "client_id={{OAUTH_CLIENT_ID}}" with client id "my app"
        // renders as "client_id=my+app".
        return createUriWithTemplate(
            auth.authorizationEndpoint,
            mapOf(
                "OAUTH_CLIENT_ID" to URLEncoder.encode(clientId, "utf-8"),
                "OAUTH_REDIRECT_URI" to URLEncoder.encode(redirectUriLogin, "utf-8"),
                "OAUTH_SCOPE" to URLEncoder.encode(scope, "utf-8"),
                "OAUTH_STATE" to URLEncoder.encode(generateStateValue(), "utf-8")
            )
        )
    }

    private fun createLogoutUriFromTemplate(auth: OAuth2AuthorizationCode.Config): Uri {
        val clientId = auth.oauth2.clientId
        // The logout return and error URIs sit under the same base as the login redirect.
        val returnUri = "$redirectUriBase/logout"
        val errorUri = "$redirectUriBase/logout-error"
        return createUriWithTemplate(
            auth.externalLogoutUrl,
            mapOf(
                "OAUTH_CLIENT_ID" to URLEncoder.encode(clientId, "utf-8"),
                "OAUTH_LOGOUT_RETURN_URI" to URLEncoder.encode(returnUri, "utf-8"),
                "OAUTH_LOGOUT_ERROR_URI" to URLEncoder.encode(errorUri, "utf-8"),
                "OAUTH_STATE" to URLEncoder.encode(generateStateValue(), "utf-8")
            )
        )
    }

    private fun createUriWithTemplate(authorizationEndpointTemplate: String, queryParams: Map<String, String>): Uri {
        val compiledTemplate = compileTemplate(authorizationEndpointTemplate)
        val url = compiledTemplate.execute(queryParams)
        return Uri.parse(url)
    }

    private fun displayErrorMessage(errorStringResourceId: Int) {
        // handleCodeFromRedirect calls this from inside its background block.
        SyneniaReaderApplication.getInstance().applicationContext?.let { applicationContext ->
            SnackBarHelper.showSnackBar(applicationContext.getString(errorStringResourceId))
        }
    }

    private fun generateStateValue(): String {
        // 62 characters. 32 independent SecureRandom picks give a 32-character alphanumeric string
        // of about 190 bits.
        val range = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        return (1..32).map { range.random(random) }.joinToString("")
    }

    private fun launchCustomTabIntent(
        uri: Uri,
        app: SyneniaReaderApplication,
        activity: Activity,
        noBrowserErrorText: String,
        generalErrorText: String
    ) {
        try {
            val intent = CustomTabsIntent.Builder().enableUrlBarHiding().build()
            val customTabsPackage = DeviceUtils.getCustomTabsPackages(app.applicationContext)
            // With no custom-tabs package found, the no-browser text is shown and the callback
            // dropped.
            if (customTabsPackage == null) {
                SnackBarHelper.showSnackBar(noBrowserErrorText)
                onSuccess = null
            } else {
                // Pinning the package makes the URL open in that custom-tabs browser rather than
                // in some other handler.
                intent.intent.setPackage(customTabsPackage)
                intent.launchUrl(activity, uri)
            }
        } catch (e: Exception) {
            SnackBarHelper.showSnackBar(generalErrorText)
            Timber.e(e)
            onSuccess = null
        }
    }

    override fun logout() {
        val app = SyneniaReaderApplication.getInstance()
        // With no current activity, logout returns silently.
        val activity = SyneniaReaderApplication.getCurrentActivity() ?: return
        try {
            auth.config?.let { config ->
                val uri = createLogoutUriFromTemplate(config)
                // Overwrites the login state as well, since the same field is shared.
                stateValue = uri.getQueryParameters("state").firstOrNull()
                val noBrowserErrorText = app.getString(R.string.logout_failed_no_browser)
                val generalErrorText = app.getString(R.string.logout_failed_general)
                launchCustomTabIntent(uri, app, activity, noBrowserErrorText, generalErrorText)
            } ?: run {
                Timber.e("Cannot logout user because auth.config is null")
                SnackBarHelper.showSnackBar(
                    app.getString(R.string.logout_failed_general)
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "Cannot logout user")
            SnackBarHelper.showSnackBar(
                app.getString(R.string.logout_failed_general)
            )
        }
    }

    override fun handleLogoutSuccessFromRedirect(logoutState: String?) {
    }

    override fun handleCodeFromRedirect(code: String, state: String?) {
        // The token request runs off the calling thread.
        Dispatch.async.bg {
            try {
                // Rejects the code when no login is waiting, or when a state was recorded and the
                // redirect's state differs. When stateValue is null, any state passes.
                if (onSuccess == null || (stateValue != null && state != stateValue)) {
                    displayErrorMessage(R.string.login_failed_general)
                } else {
                    val tokenResponse = RepositoryFactory
                        .obtainRepo()
                        .getTokenByAuthorizationCode(code, redirectUriLogin)
                    // On a failed token response the error is shown and the external logout is
                    // launched as well.
                    if (tokenResponse.indicatesSuccess()) {
                        onSuccess?.let { loginSuccess(it) }
                    } else {
                        displayErrorMessage(R.string.login_failed_general)
                        logout()
                    }
                    // Cleared after either outcome, so a repeated redirect with the same code hits
                    // the onSuccess == null check.
                    onSuccess = null
                }
            } catch (e: Exception) {
                displayErrorMessage(R.string.login_failed_general)
                Timber.e(e, "Could not log in with oAuth authority")
                // An exception during the exchange also launches the logout and drops the
                // callback.
                logout()
                onSuccess = null
            }
        }
    }
}
