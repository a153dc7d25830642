/*
 * Chooses how an issue is shown. Accessibility settings can override the issue's preferred view,
 * and content availability then picks the final mode: REPLICA or HTML.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager
import se.synenia.domain.model.ArticleInfo
import se.synenia.domain.model.Issue
import se.synenia.domain.model.ReadingMode
import se.synenia.media.reader.Config
import se.synenia.media.reader.activity.SyneniaReaderApplication

object IssueUtil {

    /**
     * For more see [Issue.defaultView]...
     */
    @Synchronized
    fun Issue.determineDefaultView(): ReadingMode? {
        // Stays null only when ReadingMode.valueFor finds no match for defaultView.
        var readingMode: ReadingMode?
        val accessibilityActivity = SyneniaReaderApplication.getCurrentActivity()
        // With no current activity there is no way to query the AccessibilityManager, so the
        // issue's own default is used.
        if (accessibilityActivity == null) {
            readingMode = ReadingMode.valueFor(this.defaultView)
        } else {
            val am =
                accessibilityActivity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Screen-reader use (service enabled and touch exploration on) forces HTML whatever
            // the issue prefers.
            readingMode =
                if (am.isEnabled && am.isTouchExplorationEnabled) ReadingMode.HTML else ReadingMode.valueFor(
                    this.defaultView
                )
        }
        return readingMode
    }

    /**
     * Decides which reading mode to use.
     */
    @Synchronized
    fun Issue.getReadingMode(): ReadingMode {
        // A null result takes the HTML branch below, so an unknown view is handled like HTML.
        val readingMode = determineDefaultView()

        /*  Fall back on the other mode when the preferred one is missing.
         */
        return if (readingMode === ReadingMode.REPLICA) // default view is REPLICA
        {
            if (!this.hasReplica()) ReadingMode.HTML else ReadingMode.REPLICA
        } else // default view is HTML or unknown
        {
            // Falls back to REPLICA without checking hasReplica, so an issue with neither format
            // still yields REPLICA.
            if (this.hasHtml()) ReadingMode.HTML else ReadingMode.REPLICA
        }
    }

    /**
     * True if the config forces mustache templates, any article resolves to MUSTACHE_TEMPLATE, or
     * any section names a template; the checks stop at the first hit.
     */
    fun Issue.requiresTemplates(): Boolean {
        if (Config.forcedArticleType === ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE) {
            return true
        }
        for (info in articlesInfo) {
            if (with(ArticleInfoUtil) { info.determinePageFormatType() } === ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE) {
                return true
            }
        }
        for (section in sections) {
            if (section.templateName != null) {
                return true
            }
        }
        return false
    }
}
