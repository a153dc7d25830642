package se.synenia.media.reader.avg

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view for the reader's single-colour icons. setColor tints the whole image with one colour,
 * so an icon follows the display mode's foreground colour.
 */
class AvgImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setColor(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
