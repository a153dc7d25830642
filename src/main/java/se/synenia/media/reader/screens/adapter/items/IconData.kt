package se.synenia.media.reader.screens.adapter.items

import android.graphics.drawable.Drawable

/**
 * An icon on a row. The token is handed back unread when the icon is clicked.
 */
data class IconData(
    val icon: Drawable?,
    val token: Any,
    val contentDescription: String,
) {
    val iconContentDescription: String
        get() = contentDescription
}
