package se.synenia.media.reader.model.articlereader

import android.content.Context
import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue
import se.synenia.domain.model.Media

/**
 * A reference from the document to one of the article's media resources. It shows no text.
 */
abstract class FragmentReference(val issue: Issue, val article: Article, val resource: String?, index: Int) :
    DocumentFragment(index) {

    /**
     * The article's media the reference names (by id or checksum), or null.
     */
    val media: Media?
        get() {
            if (resource == null) return null
            return article.media?.firstOrNull { it.id == resource || it.checksum == resource }
        }

    override fun getConcatenatedText(context: Context?): CharSequence = ""

    override fun forEachTextView(context: Context, callback: OnTextViewCallback) {}
}
