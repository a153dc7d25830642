/*
 * Limits the container to video references and texts. An image reference or a nested container is
 * refused, so addFragment returns false.
 */
package se.synenia.media.reader.model.articlereader

import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue

/**
 * Videos with their texts.
 */
class FragmentVideoContainer(issue: Issue, article: Article, index: Int) : FragmentContainer(issue, article, index) {
    override fun accepts(fragment: DocumentFragment): Boolean =
        fragment is FragmentVideoReference || fragment is FragmentText
}
