package se.synenia.media.reader.model.articlereader

import android.content.Context
import android.text.SpannableString
import androidx.core.text.HtmlCompat

/**
 * A text of the document. The text may carry inline HTML markup; type is the paragraph or text
 * type named by the document.
 */
open class FragmentText(val type: String, val text: String, index: Int) : DocumentFragment(index) {

    /**
     * The text with its markup turned into spans, sub- and superscript adjusted.
     */
    fun getSpanned(): CharSequence {
        val spanned = SpannableString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        SuperAndSubScriptStyleAdjuster.adjustSuperAndSubScriptStyle(spanned)
        return spanned
    }

    override fun getConcatenatedText(context: Context?): CharSequence = getSpanned()

    override fun forEachTextView(context: Context, callback: OnTextViewCallback) {
        callback.onTextView(this, getSpanned(), index)
    }
}
