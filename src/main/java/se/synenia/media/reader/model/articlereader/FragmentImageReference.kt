/*
 * An image-typed reference, which FragmentImageContainer accepts and FragmentVideoContainer
 * refuses.
 */
package se.synenia.media.reader.model.articlereader

import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue

class FragmentImageReference(issue: Issue, article: Article, resource: String?, index: Int) :
    FragmentReference(issue, article, resource, index)
