package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose height adapts to its image: with a known width, the height follows the
 * drawable's aspect ratio (limited by the height the parent allows).
 */
class AdaptiveImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = (width - paddingLeft - paddingRight) * d.intrinsicHeight / d.intrinsicWidth +
            paddingTop + paddingBottom
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = minOf(height, MeasureSpec.getSize(heightMeasureSpec))
        }
        setMeasuredDimension(width, height)
    }
}
