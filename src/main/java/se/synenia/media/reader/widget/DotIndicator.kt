/*
 * The view keeps the dot count, the target dot and a fractional selectedPosition; drawing paints
 * every dot in the default colour, then one selected dot at selectedPosition, so an animator
 * moving that float between two indices makes the highlight slide. Measuring and drawing share
 * rowWidth.
 */
package se.synenia.media.reader.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.max

/**
 * A centred row of page dots. The current page's dot is drawn in the selected colour, the others
 * in the default colour. When moved with animation the selected colour slides from the old dot to
 * the new one.
 */
class DotIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * With a 3dp radius and a 6dp gap, dot centres are 12dp apart.
     */
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 6f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var numberOfDots = 0
    private var currentDot = 0
    private var selectedPosition = 0f
    private var selectedColor = Color.BLACK
    private var defaultColor = Color.LTGRAY
    private var animator: ValueAnimator? = null

    fun setNumberOfDots(count: Int) {
        numberOfDots = max(0, count)
        // Shrinking below the current dot moves the selection to the new last dot without
        // animation; zero dots select index 0.
        if (currentDot >= numberOfDots) {
            setCurrentDot(max(0, numberOfDots - 1), false)
        }
        requestLayout()
        invalidate()
    }

    fun setCurrentDot(position: Int, animate: Boolean) {
        animator?.cancel()
        // Starting from the drawn position lets a move that interrupts an animation continue from
        // where the highlight stands.
        val from = selectedPosition
        currentDot = position
        if (animate && abs(from - position) > 0f) {
            animator = ValueAnimator.ofFloat(from, position.toFloat()).apply {
                duration = 200
                addUpdateListener {
                    selectedPosition = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            selectedPosition = position.toFloat()
            invalidate()
        }
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setDefaultColor(color: Int) {
        defaultColor = color
        invalidate()
    }

    /**
     * E.g. 4 dots at density 2 (radius 6px, gap 12px): 4 * 12 + 3 * 12 = 84px.
     */
    private fun rowWidth(): Float =
        if (numberOfDots == 0) 0f else numberOfDots * 2 * radius + (numberOfDots - 1) * gap

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize uses this content size for wrap_content, caps it at an at-most limit and
        // keeps an exact size from the parent.
        val width = resolveSize(paddingLeft + paddingRight + rowWidth().toInt(), widthMeasureSpec)
        val height = resolveSize(paddingTop + paddingBottom + (2 * radius).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (numberOfDots == 0) {
            return
        }
        // Centre of the first dot, with the row centred in the content area: e.g. width 200, no
        // padding and an 84px row give 58 + 6 = 64, then dots at 64, 88, 112 and 136.
        val left = paddingLeft + (width - paddingLeft - paddingRight - rowWidth()) / 2 + radius
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        paint.color = defaultColor
        for (i in 0 until numberOfDots) {
            canvas.drawCircle(left + i * (2 * radius + gap), centerY, radius, paint)
        }
        paint.color = selectedColor
        // Drawn last so it covers the dot beneath; selectedPosition 1.5 puts it at 100, halfway
        // between the second and third dots.
        canvas.drawCircle(left + selectedPosition * (2 * radius + gap), centerY, radius, paint)
    }
}
