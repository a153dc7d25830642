package se.synenia.media.reader.screens.adapter

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Rows are changed in place without a cross-fade, so download progress updates do not flicker.
 */
class PreviewItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
