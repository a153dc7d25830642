/*
 * Looks up localized custom strings and URLs by key, falling back from the most specific locale
 * tag to the most general. Each public lookup gets a CustomContentCollection from
 * CustomContentCollection.getInstance using the JSON that StorageUtils loads. It then splits the
 * locale into language, country and variant and tries hyphen-joined tags from longest to shortest
 * against the collection's language map. The string overloads return a caller default when nothing
 * non-empty is found, and the URL overloads accept only entries typed as URL. An IOException while
 * building the collection is printed and treated as no match.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.text.TextUtils
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.Stack
import se.synenia.domain.model.CustomContent
import se.synenia.domain.model.CustomContentCollection

object CustomContentCollectionUtil {
    private fun getContent(
        customContentCollection: CustomContentCollection,
        key: String?,
        localeComponents: List<String?>,
    ): CustomContent? {
        // If no map exists for the joined tag, this returns null without consulting the key, which
        // lets the caller move on to a shorter tag.
        val contentMap: Map<String, CustomContent?> =
            getLanguage(customContentCollection, localeComponents) ?: return null
        return contentMap[key]
    }

    private fun getContent(
        customContentCollection: CustomContentCollection,
        key: String?,
        locale: Locale,
    ): CustomContent? {
        // The stack holds language at the bottom and the most specific part on top, so each pop
        // drops the last tag component.
        val localeComponents: Stack<String?> = getLocaleComponents(locale)
        var content: CustomContent? = null
        // For sv_SE, "sv-SE" is tried first, and after a pop "sv" is tried. A locale with no
        // non-empty parts leaves the stack empty, so the loop never runs and null is returned.
        while (content == null && !localeComponents.isEmpty()) {
            content = getContent(customContentCollection, key, localeComponents)
            localeComponents.pop()
        }
        return content
    }

    /**
     * The JSON is reloaded through StorageUtils on every access, and each public lookup reads it
     * once.
     */
    private val json: String
        get() = StorageUtils.loadCustomContent()

    private fun getLanguage(customContentCollection: CustomContentCollection, localeComponents: List<String?>): Map<String, CustomContent>? {
        // The Stack is passed as a List, so the components are joined bottom to top, for example
        // ["sv", "SE"] becomes "sv-SE".
        val language: String = TextUtils.join("-", localeComponents)

        return customContentCollection.getLanguageMap().get(language)
    }

    private fun getLocaleComponents(locale: Locale): Stack<String?> {
        val localeComponents: Stack<String?> = Stack<String?>()
        val languageComponent: String? = locale.getLanguage()
        val countryComponent: String? = locale.getCountry()
        val variantComponent: String? = locale.getVariant()
        // Add the most general first in order to push the most specific last
        if (languageComponent != null && !languageComponent.isEmpty()) {
            localeComponents.push(languageComponent)
        }
        if (countryComponent != null && !countryComponent.isEmpty()) {
            localeComponents.push(countryComponent)
        }
        if (variantComponent != null && !variantComponent.isEmpty()) {
            localeComponents.push(variantComponent)
        }
        return localeComponents
    }

    /**
     * The int argument is a string resource id, resolved through context before the lookup and
     * used as the fallback text.
     */
    fun getString(context: Context, key: String?, defaultValue: Int): String {
        val locale: Locale = context.getResources().getConfiguration().locale
        val defaultValueString = context.getString(defaultValue)
        return getString(key, defaultValueString, locale)
    }

    fun getString(context: Context, key: String?, defaultValue: String): String {
        val locale: Locale = context.getResources().getConfiguration().locale
        return getString(key, defaultValue, locale)
    }

    fun getString(key: String?, defaultValue: String, locale: Locale): String {
        val text = getString(key, locale)
        // An entry whose value is an empty string is treated like a missing one, so the default is
        // returned.
        if (text == null || text.isEmpty()) {
            return defaultValue
        }
        return text
    }

    fun getString(key: String?, locale: Locale): String? {
        try {
            val customContentCollection: CustomContentCollection
            customContentCollection = CustomContentCollection.getInstance(json)
            val content = getContent(customContentCollection, key, locale)
            // The stored value is returned whatever the content's type, while getUrl filters by
            // type.
            if (content != null) return content.value
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun getUrl(key: String?, defaultValue: URL, locale: Locale): URL {
        val url = getUrl(key, locale)
        return url ?: defaultValue
    }

    fun getUrl(key: String?, locale: Locale): URL? {
        try {
            val customContentCollection: CustomContentCollection
            customContentCollection = CustomContentCollection.getInstance(json)
            val content = getContent(customContentCollection, key, locale)
            // An entry of any other type yields null. Because MalformedURLException is an
            // IOException, a URL-typed entry with an unparseable value is caught below and also
            // yields null.
            if (content != null && content.type == CustomContent.StringType.URL) return URL(
                content.value
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
