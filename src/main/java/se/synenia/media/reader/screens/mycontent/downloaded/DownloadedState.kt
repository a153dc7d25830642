/*
 * Holds the downloaded-issue items to show and whether there are any.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

data class DownloadedState(
        val showDownloads: Boolean,
        val items: List<PublicationPreviewAdapterItem>,
)
