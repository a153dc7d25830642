package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem

/**
 * Callback used when access to open an issue is denied.
 *
 * When called, it triggers the item click again.
 */
class OpenIssueAccessDeniedCallback(
    private val viewModel: TitlePageViewModel,
    private val item: PublicationPreviewBrowsableItem
) : () -> Unit {
    /**
     * Goes through itemClick rather than opening directly, so the full click path runs again.
     */
    override fun invoke() {
        viewModel.itemClick(item)
    }
}
