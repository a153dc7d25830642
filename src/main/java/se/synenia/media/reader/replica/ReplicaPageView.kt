package se.synenia.media.reader.replica

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import se.synenia.media.reader.widget.MagicLayout

/**
 * The image of one replica page in a spread. rootLayout is the MagicLayout the page sits in; views
 * placed relative to the page (search boxes) are added there, so they move and zoom with it.
 */
class ReplicaPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    val rootLayout: MagicLayout
        get() {
            var p = parent
            while (p != null) {
                if (p is MagicLayout) return p
                p = p.parent
            }
            throw IllegalStateException("ReplicaPageView must be placed inside a MagicLayout")
        }
}
