package se.synenia.media.reader.model.articlereader

import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue

/**
 * Pictures and videos shown together the way presentation says, with their texts.
 */
class FragmentMediaContainer(issue: Issue, article: Article, index: Int, val presentation: Presentation) :
    FragmentContainer(issue, article, index) {
    override fun accepts(fragment: DocumentFragment): Boolean =
        fragment is FragmentReference || fragment is FragmentText
}
