package se.synenia.media.reader.model.articlereader

import android.text.TextPaint
import android.text.style.SubscriptSpan

internal class PrenlySubscriptSpannable : SubscriptSpan() {

    /**
     * Get base line shift for the subscript: a third of the paint's ascent.
     *
     * @param textPaint paint
     */
    private fun getBaseLineShift(textPaint: TextPaint): Int {
        // ascent() is negative, so the result is too; for example, ascent -30 gives -10, and toInt
        // truncates toward zero.
        return (textPaint.ascent() / 3).toInt()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Subtracting a negative shift lowers the text; drawing and measuring use the same shift
        // so layout matches what is drawn.
        textPaint.baselineShift -= getBaseLineShift(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift -= getBaseLineShift(textPaint)
    }

}
