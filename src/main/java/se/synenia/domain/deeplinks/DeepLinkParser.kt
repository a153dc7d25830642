/*
 * Maps an Android Uri's path segments to a Destination for in-app navigation. parse tries a fixed
 * series of path patterns in order, each through uriMatcher, which checks segment count and
 * literal segments and collects "{name}" segments into a Matcher. The first pattern that matches
 * decides the result. If its captured values fail number or blank checks, parse returns Unknown
 * instead of trying later patterns. An empty path gives Home, while no match or any thrown
 * exception gives Unknown, and no state is kept between calls.
 */
package se.synenia.domain.deeplinks

import android.net.Uri

import se.synenia.domain.model.Destination
import se.synenia.domain.model.IssueIdentifier

class DeepLinkParser {

    /**
     * Keys are the placeholder names without braces and values are the trimmed URI segments; parse
     * reads them through the receiver of run.
     */
    data class Matcher(val parameters: Map<String, String> = emptyMap())

    /**
     * Returns null on any mismatch, and block runs only on a successful match; for example
     * "title/{title_slug}/{title_id}" against path "/title/foo/42" yields {title_slug=foo,
     * title_id=42}.
     */
    private fun uriMatcher(
        pattern: String,
        uri: Uri,
        block: Matcher.() -> Unit = {},
    ): Matcher? {
        // Patterns must have no leading or trailing slash, since that would add an empty segment
        // and change the count compared below.
        val patternSegments = pattern.split("/")
        val uriSegments = uri.pathSegments
        // Checking sizes first keeps uriSegments[index] in range and stops "titles" from matching
        // "titles/preferred/choose" or the reverse.
        if (uriSegments.size != patternSegments.size) return null

        val parameters = mutableMapOf<String, String>()
        for ((index, patternSegment) in patternSegments.withIndex()) {
            // Only the URI segment is trimmed, and literal comparison below is exact and
            // case-sensitive.
            val uriSegment = uriSegments[index].trim()
            when {
                // The placeholder test comes first, so a braced segment captures any value,
                // including "*" or an empty string.
                patternSegment.startsWith("{") && patternSegment.endsWith("}") -> {
                    val parameterName = patternSegment.substring(1, patternSegment.length - 1)
                    parameters[parameterName] = uriSegment
                }

                // "*" accepts any single segment without capturing it; none of the patterns in
                // parse use it.
                patternSegment == "*" || patternSegment == uriSegment -> {
                    // Should be ignored but included for readability
                }

                else -> return null
            }
        }
        val matcher = Matcher(parameters)
        matcher.block()
        return matcher
    }

    /**
     * Pattern order matters only where counts and literals could both fit, and every pattern here
     * differs by one of them, so at most one can match a given path.
     */
    fun parse(uri: Uri): Destination {
        try {
            // A URI with a host but no path, such as only a scheme and host, opens Home.
            if (uri.pathSegments.isEmpty()) return Destination.Home

            uriMatcher(pattern = "settings", uri = uri)?.run {
                return Destination.Settings
            }

            uriMatcher(pattern = "search", uri = uri)?.run {
                return Destination.Search
            }

            uriMatcher(pattern = "titles", uri = uri)?.run {
                return Destination.Titles
            }

            uriMatcher(pattern = "titles/preferred/choose", uri = uri)?.run {
                return Destination.ChooseTitle
            }

            uriMatcher(pattern = "title/{title_slug}/{title_id}", uri = uri)?.run {
                // A non-numeric or out-of-range id such as "abc" yields null from toIntOrNull and
                // ends parsing with Unknown.
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                return Destination.Title(titleId = titleId)
            }

            uriMatcher(pattern = "p/{title_slug}/latest/{title_id}", uri = uri)?.run {
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                return Destination.LatestPublication(titleId = titleId)
            }

            // The issue-level "p/" patterns are told apart by segment count (six or eight) and the
            // literal at index 3: p, a, s, r, o or c.
            uriMatcher(
                pattern = "p/{title_slug}/{issue_slug}/p/{title_id}/{issue_uid}",
                uri = uri
            )?.run {
                // Replica, frontsida / coverview
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                // Because the segment was trimmed in uriMatcher, a value made only of spaces is
                // rejected here.
                val issueUid =
                    parameters["issue_uid"]?.takeIf { it.isNotBlank() } ?: return Destination.Unknown
                return Destination.Publication(
                    issueIdentifier = IssueIdentifier(
                        titleId = titleId,
                        issueUid = issueUid
                    )
                )
            }

            uriMatcher(
                pattern = "p/{title_slug}/{issue_slug}/a/{article_slug}/{title_id}/{issue_uid}/{article_id}",
                uri = uri
            )?.run {
                // Artikel
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                // The issue uid is kept as text and not parsed, so any non-blank value is
                // accepted.
                val issueUid =
                    parameters["issue_uid"]?.takeIf { it.isNotBlank() } ?: return Destination.Unknown
                val articleId =
                    parameters["article_id"]?.toIntOrNull() ?: return Destination.Unknown
                return Destination.Article(
                    issueIdentifier = IssueIdentifier(
                        titleId = titleId,
                        issueUid = issueUid
                    ),
                    articleId = articleId
                )
            }

            uriMatcher(
                pattern = "p/{title_slug}/{issue_slug}/s/{section_slug}/{title_id}/{issue_uid}/{section_id}",
                uri = uri
            )?.run {
                // Avdelning
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                val issueUid =
                    parameters["issue_uid"]?.takeIf { it.isNotBlank() } ?: return Destination.Unknown
                // The captured section_id becomes the sectionId argument of
                // Destination.SectionPage.
                val sectionPageId =
                    parameters["section_id"]?.toIntOrNull() ?: return Destination.Unknown
                return Destination.SectionPage(
                    issueIdentifier = IssueIdentifier(
                        titleId = titleId,
                        issueUid = issueUid
                    ),
                    sectionId = sectionPageId
                )
            }

            uriMatcher(
                pattern = "p/{title_slug}/{issue_slug}/r/{spread_number}/{page_numbers}/{title_id}/{issue_uid}",
                uri = uri
            )?.run {
                // Specifik uppslag
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                val issueUid =
                    parameters["issue_uid"]?.takeIf { it.isNotBlank() } ?: return Destination.Unknown
                val spreadNumber =
                    parameters["spread_number"]?.toIntOrNull() ?: return Destination.Unknown
                // The spread number must be numeric, while the page segment is parsed only through
                // its first dash-separated part.
                val pageNumbers = parameters["page_numbers"]?.takeIf { it.isNotBlank() }
                    ?: return Destination.Unknown
                // Only the first page of a range such as "2-3" is used
                val pageNumber =
                    pageNumbers.split("-")[0].toIntOrNull() ?: return Destination.Unknown
                return Destination.ReplicaSpread(
                    issueIdentifier = IssueIdentifier(
                        titleId = titleId,
                        issueUid = issueUid
                    ),
                    spreadNumber = spreadNumber,
                    pageNumbers = pageNumber
                )
            }

            // Same six-segment shape as the cover pattern above, distinguished only by the literal
            // "o" at index 3.
            uriMatcher(
                pattern = "p/{title_slug}/{issue_slug}/o/{title_id}/{issue_uid}",
                uri = uri
            )?.run {
                // Replistartsida, skissöversikt
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                val issueUid =
                    parameters["issue_uid"]?.takeIf { it.isNotBlank() } ?: return Destination.Unknown
                return Destination.ReplicaOverview(
                    issueIdentifier = IssueIdentifier(
                        titleId = titleId,
                        issueUid = issueUid
                    )
                )
            }

            // Matches six segments with the literal "c" at index 3 and builds a CollectiveWork
            // destination from title id and issue uid.
            uriMatcher(
                pattern = "p/{title_slug}/{issue_slug}/c/{title_id}/{issue_uid}",
                uri = uri
            )?.run {
                // collective work
                val titleId = parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                val issueUid =
                    parameters["issue_uid"]?.takeIf { it.isNotBlank() } ?: return Destination.Unknown
                return Destination.CollectiveWork(
                    issueIdentifier = IssueIdentifier(
                        titleId = titleId,
                        issueUid = issueUid
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception from pattern matching or destination construction is turned into
            // Unknown, so parse never throws from within the try block.
            return Destination.Unknown
        }

        // Reached when the path is non-empty but fits none of the patterns.
        return Destination.Unknown
    }
}
