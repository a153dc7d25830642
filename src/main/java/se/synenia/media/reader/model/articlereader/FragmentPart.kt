package se.synenia.media.reader.model.articlereader

import android.content.Context
import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue

/**
 * A "part" child article listed after the document's own fragments. Its text is the child's name.
 */
class FragmentPart(val issue: Issue, val article: Article, index: Int) : DocumentFragment(index) {

    override fun getConcatenatedText(context: Context?): CharSequence = article.name ?: ""

    override fun forEachTextView(context: Context, callback: OnTextViewCallback) {
        val text = getConcatenatedText(context)
        if (text.isNotEmpty()) callback.onTextView(this, text, index)
    }
}
