package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem

/**
 * Callback used when access to download an issue is denied.
 *
 * When called, it triggers a download of the issue.
 */
class DownloadItemAccessDeniedCallback(
    private val viewModel: TitlePageViewModel,
    private val item: PublicationPreviewBrowsableItem
) : () -> Unit {
    /**
     * Retries with the item captured at construction, not any later selection.
     */
    override fun invoke() {
        viewModel.downloadItem(item)
    }
}
