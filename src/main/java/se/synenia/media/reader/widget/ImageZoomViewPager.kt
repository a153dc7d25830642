package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import it.sephiroth.android.library.imagezoom.ImageViewTouch

/**
 * Pager of zoomable slideshow images. While the image under the finger is zoomed in and can still
 * pan in the swipe's direction, the swipe pans the image instead of turning the page.
 */
class ImageZoomViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v is ImageViewTouch) {
            return v.canScroll(dx)
        }
        return super.canScroll(v, checkV, dx, x, y)
    }
}
