package se.synenia.media.reader.screens.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the loading row; it has nothing to bind.
 */
class LoadingViewHolder(cell: View) : RecyclerView.ViewHolder(cell)
