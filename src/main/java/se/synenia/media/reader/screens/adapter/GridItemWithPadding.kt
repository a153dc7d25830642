package se.synenia.media.reader.screens.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.R

/**
 * Puts half the small margin on every side of each cell, so neighbouring cells are one margin
 * apart.
 */
class GridItemWithPadding : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = view.resources.getDimensionPixelSize(R.dimen.margin_small) / 2
        outRect.set(half, half, half, half)
    }
}
