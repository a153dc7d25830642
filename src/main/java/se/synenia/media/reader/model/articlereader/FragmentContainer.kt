package se.synenia.media.reader.model.articlereader

import android.content.Context
import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue

/**
 * A fragment that holds other fragments (a picture with its caption, a gallery, ...). accepts
 * decides which fragments it takes; addFragment returns false for the others, which then belong to
 * the article's top level.
 */
abstract class FragmentContainer(val issue: Issue, val article: Article, index: Int) : DocumentFragment(index) {

    val fragments: MutableList<DocumentFragment> = ArrayList()

    protected abstract fun accepts(fragment: DocumentFragment): Boolean

    fun addFragment(fragment: DocumentFragment): Boolean {
        if (!accepts(fragment)) return false
        fragments.add(fragment)
        return true
    }

    override fun getConcatenatedText(context: Context?): CharSequence {
        val texts = fragments.map { it.getConcatenatedText(context) }.filter { it.isNotEmpty() }
        return texts.joinToString("\n")
    }

    override fun forEachTextView(context: Context, callback: OnTextViewCallback) {
        for (fragment in fragments) fragment.forEachTextView(context, callback)
    }
}
