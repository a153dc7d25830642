package se.synenia.media.reader.replica

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The attachments of one replica page: up to four image slots, one below the other.
 */
class ReplicaAttachmentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
