package se.synenia.media.reader.replica

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One spread of the replica overview: the left and right page thumbnails with their page labels,
 * and a loading view over them while the thumbnails load.
 */
class ReplicaOverviewSpread @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs)
