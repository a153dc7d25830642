package se.synenia.media.reader.utils

import se.synenia.media.reader.model.articlereader.DocumentFragment

/**
 * The parsed reader fragments of each article, by article id, for the whole process.
 */
object ArticleFragmentStorage {
    val fragmentsPerArticle: MutableMap<Int, MutableList<DocumentFragment>> = HashMap()
}
