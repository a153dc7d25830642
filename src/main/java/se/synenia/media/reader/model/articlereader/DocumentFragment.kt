package se.synenia.media.reader.model.articlereader

import android.content.Context

/**
 * One piece of an article document: a text, a paragraph, a container of other pieces, a reference
 * to a media resource, or a child article. index is the position in the article's fragment list.
 */
abstract class DocumentFragment(val index: Int) {

    /**
     * All the text of this piece (and of what it contains), one paragraph a line.
     */
    abstract fun getConcatenatedText(context: Context?): CharSequence

    /**
     * Calls the callback once for every text this piece shows.
     */
    abstract fun forEachTextView(context: Context, callback: OnTextViewCallback)
}
