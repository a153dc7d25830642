/*
 * Provides helpers for configurable custom tabs: it picks a tab icon from a short name, localizes
 * a tab's name and URL through CustomContentCollectionUtil, and builds request headers from user
 * state. Names and URLs fall back to the tab's own defaultName and defaultUrl when no localized
 * entry exists. Headers are added only when the caller lists their names.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.DrawableRes
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.Locale
import se.synenia.domain.model.CustomTab
import se.synenia.media.reader.R
import se.synenia.media.reader.usermanager.UserManager

object CustomTabUtil {

    /**
     * On API 24 and above, the first entry of the configuration's locale list is used; older
     * versions read the single legacy locale field.
     */
    private fun getLocale(context: Context): Locale =
        context.resources.configuration.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locales[0]
            } else {
                locale
            }
        }

    @JvmStatic
    fun getTabIcon(context: Context, icon: String?): Drawable {
        // A null or unrecognized icon name falls through to the generic link icon.
        @DrawableRes val drawableId = when (icon) {
            "web" -> R.drawable.ic_tab_web
            "news" -> R.drawable.ic_tab_news
            "tools" -> R.drawable.ic_tab_tools
            "video" -> R.drawable.ic_tab_video
            "cart" -> R.drawable.ic_tab_cart
            "contact" -> R.drawable.ic_tab_contact
            "list" -> R.drawable.ic_tab_list
            else -> R.drawable.ic_tab_link
        }
        return context.resources.getDrawable(drawableId)
    }

    fun CustomTab.getTabName(locale: Locale): String? =
        CustomContentCollectionUtil.getString(this.nameKey, this.defaultName, locale)

    /**
     * URL(defaultUrl) is built before the lookup, so a malformed default throws even when a valid
     * localized URL exists.
     */
    @Throws(MalformedURLException::class)
    fun CustomTab.getUrl(locale: Locale) =
        CustomContentCollectionUtil.getUrl(this.urlKey, URL(this.defaultUrl), locale)

    @Throws(MalformedURLException::class)
    fun CustomTab.getUrl(context: Context): URL {
        val locale = getLocale(context)
        return getUrl(locale)
    }

    /**
     * Only the three recognized header names are acted on, so an empty list gives an empty,
     * non-null map.
     */
    fun createHeaders(userManager: UserManager, headers: List<String>): Map<String, String>? {
        return HashMap<String, String>().apply {
            if (headers.contains("X-Prenly-Client-Type")) {
                put("X-Prenly-Client-Type", "android")
            }

            if (headers.contains("X-Prenly-Logged-In-User-Id")) {
                val user = userManager.user
                // The user id header is added only for a valid user with a non-empty accountId,
                // and is otherwise omitted rather than sent blank.
                if (user.isValid && user.accountId.isNotEmpty()) {
                    put("X-Prenly-Logged-In-User-Id", user.accountId)
                }
            }

            if (headers.contains("X-Prenly-Is-Logged-In")) {
                // This header is always present when requested, with the value "1" or "0".
                put("X-Prenly-Is-Logged-In", if (userManager.isLoggedIn()) "1" else "0")
            }
        }
    }

}
