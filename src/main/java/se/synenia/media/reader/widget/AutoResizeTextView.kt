/*
 * On each layout the view tries sizes from maxTextSize downward, one pixel per step, measuring
 * each with a StaticLayout built from a copy of its paint, and applies the first one that fits.
 * Text changes and caller size changes request a new layout; the resizing flag keeps the view's
 * own size changes from becoming the new maximum.
 */
package se.synenia.media.reader.widget

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that shrinks its text until it fits its bounds: the text size set in the layout or by
 * setTextSize is the largest, and it goes down in steps of one pixel to at most a minimum of 8sp.
 */
class AutoResizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val minTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)
    /**
     * Read after the superclass constructor has run, so it holds the size from the layout
     * attributes.
     */
    private var maxTextSize = textSize
    private var resizing = false

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (!resizing) {
            maxTextSize = textSize
            requestLayout()
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val availableWidth = right - left - compoundPaddingLeft - compoundPaddingRight
        val availableHeight = bottom - top - compoundPaddingTop - compoundPaddingBottom
        if (availableWidth <= 0 || availableHeight <= 0 || text.isNullOrEmpty()) {
            return
        }
        // Starting from the maximum each time lets text grow back after it gets shorter. E.g. max
        // 40px and min 22.5px try 40, 39 … 23, 22 and stop at 22, the first size at or under the
        // minimum.
        var size = maxTextSize
        while (size > minTextSize && !fits(size, availableWidth, availableHeight)) {
            size -= 1f
        }
        if (size != textSize) {
            resizing = true
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            resizing = false
            // A second layout pass applies the new size at once, without waiting for another
            // requestLayout.
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    private fun fits(size: Float, width: Int, height: Int): Boolean {
        val textPaint = TextPaint(paint).apply { textSize = size }
        @Suppress("DEPRECATION")
        val layout = StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
        if (maxLines != Int.MAX_VALUE && layout.lineCount > maxLines) {
            return false
        }
        for (line in 0 until layout.lineCount) {
            if (layout.getLineWidth(line) > width) {
                return false
            }
        }
        return layout.height <= height
    }
}
