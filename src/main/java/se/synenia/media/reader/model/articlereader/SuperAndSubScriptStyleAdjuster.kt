package se.synenia.media.reader.model.articlereader

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan

internal object SuperAndSubScriptStyleAdjuster {

    /**
     * Adjust position and size of subscript span (swap out android system implementation to
     * custom one).
     *
     * @param spanned the spannable containing the subscript span
     * @param span subscript span to be adjusted
     */
    private fun adjustSubscriptSpanStyle(spanned: SpannableString, span: SubscriptSpan) {
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        // Start and end are read before removal, because a detached span no longer reports its
        // range.
        spanned.removeSpan(span)
        applyRelativeSizeSpan(spanned, start, end)
        // The custom subclass replaces the system subscript span so the text is lowered by a third
        // of the ascent.
        spanned.setSpan(PrenlySubscriptSpannable(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Adjust size of superscript span.
     *
     * @param spanned the spannable containing the superscript span
     * @param span super script span to be adjusted
     */
    private fun adjustSuperScriptSpanStyle(spanned: SpannableString, span: SuperscriptSpan) {
        // Superscript keeps its system span; only its size is reduced.
        applyRelativeSizeSpan(spanned, spanned.getSpanStart(span), spanned.getSpanEnd(span))
    }

    /**
     * Apply relative size span to span range, specifies that text within spans range should be X
     * times its normal size.
     *
     * @param spanned the spannable to modify
     * @param start span start position
     * @param end span end position
     */
    private fun applyRelativeSizeSpan(spanned: SpannableString, start: Int, end: Int) {
        // For example, 18px text within the range is drawn at about 11.9px.
        spanned.setSpan(RelativeSizeSpan(0.66f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Adjust size and position of super and subscript within spannables scope.
     *
     * @param spanned spanned containing super and sub script
     */
    fun adjustSuperAndSubScriptStyle(spanned: SpannableString) {
        // getSpans returns an array taken before the loop, so removing and adding spans inside the
        // loop does not change what is iterated. spanned is modified in place.
        val superScriptSpans = spanned.getSpans(0, spanned.length, SuperscriptSpan::class.java)
        for (superScriptSpan in superScriptSpans) {
            adjustSuperScriptSpanStyle(spanned, superScriptSpan)
        }
        val subScriptSpans = spanned.getSpans(0, spanned.length, SubscriptSpan::class.java)
        for (subScriptSpan in subScriptSpans) {
            adjustSubscriptSpanStyle(spanned, subScriptSpan)
        }
    }
}
