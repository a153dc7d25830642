/*
 * Limits the container to image references and texts. A video reference or a nested container is
 * refused, so addFragment returns false.
 */
package se.synenia.media.reader.model.articlereader

import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue

/**
 * Pictures with their texts (captions, bylines).
 */
class FragmentImageContainer(issue: Issue, article: Article, index: Int) : FragmentContainer(issue, article, index) {
    override fun accepts(fragment: DocumentFragment): Boolean =
        fragment is FragmentImageReference || fragment is FragmentText
}
