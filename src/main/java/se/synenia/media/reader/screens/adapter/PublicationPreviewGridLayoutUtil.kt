package se.synenia.media.reader.screens.adapter

import android.content.Context

/**
 * Columns of the preview grids: one per 180dp of screen width, at least 2.
 */
object PublicationPreviewGridLayoutUtil {
    private const val COLUMN_WIDTH_DP = 180

    @JvmStatic
    fun getSpanCount(context: Context?): Int {
        if (context == null) return 2
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        return if (dpWidth < 2 * COLUMN_WIDTH_DP) 2 else (dpWidth / COLUMN_WIDTH_DP).toInt()
    }
}
