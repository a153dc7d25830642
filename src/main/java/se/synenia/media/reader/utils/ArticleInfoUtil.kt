/*
 * Resolves an article's page format, letting a configured forced type override the article's own
 * pageFormatType string.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.ArticleInfo
import se.synenia.media.reader.Config

object ArticleInfoUtil {
  fun ArticleInfo.determinePageFormatType(): ArticleInfo.PageFormatType? {
    val forcedArticleType = Config.forcedArticleType
  // A forced type other than these two yields null even when the article's own value matches.
  // Without a forced type, the string must equal the enum name exactly.
  return if (forcedArticleType == ArticleInfo.PageFormatType.PRENLY_DOCUMENT || forcedArticleType == null && ArticleInfo.PageFormatType.PRENLY_DOCUMENT.name == pageFormatType) {
      ArticleInfo.PageFormatType.PRENLY_DOCUMENT
    } else if (forcedArticleType == ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE || forcedArticleType == null && ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE.name == pageFormatType) {
      ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE
    } else {
      null
    }
  }
}
