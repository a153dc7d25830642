/*
 * Lists the actions the title page view can send to its view model as one sealed type, so a
 * handler can match each case exhaustively. The objects carry no data; each data class carries the
 * item, id or flag the action concerns.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem

/**
 * What the title page view asks of its view model.
 */
sealed class TitlePageViewAction {
    object ViewLoaded : TitlePageViewAction()
    object BackPressed : TitlePageViewAction()
    data class IsListHeaderHidden(val isHidden: Boolean) : TitlePageViewAction()
    /**
     * id names the item whose text is folded or unfolded; isCollapsed is its new state.
     */
    data class CollapseTextAction(val id: Long, val isCollapsed: Boolean) : TitlePageViewAction()
    object ReachedBottomOfPage : TitlePageViewAction()
    data class DeleteClickAction(val item: RemovableItem) : TitlePageViewAction()
    data class DownloadClickAction(val item: PublicationPreviewBrowsableItem) : TitlePageViewAction()
    data class ItemClickAction(val item: PublicationPreviewBrowsableItem) : TitlePageViewAction()
    object OpenMyContentClickAction : TitlePageViewAction()
    object RetryClickAction : TitlePageViewAction()
    object ReloadPageClickAction : TitlePageViewAction()
    data class IconClickAction(val itemId: Long, val token: Any?) : TitlePageViewAction()
}
