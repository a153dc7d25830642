/*
 * Builds the title page list: a big title header with an optional favorite toggle, then the
 * description as a collapsible item when the title has one, then the archive items. reduce writes
 * that list, the name and the loading flags into the data state.
 */
package se.synenia.media.reader.screens.titlepage

import java.util.ArrayList

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

import se.synenia.domain.model.Title
import se.synenia.media.reader.screens.adapter.items.BigTitleItem
import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.titlemanager.TitleManager

/**
 * An existing TitlePageData keeps its other fields through copy; any other state is replaced by a
 * default TitlePageData. isLoading is also true when the archive reports an error.
 */
suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.pageLoad(
    favorites: TitleManager.FavoriteTitles,
    title: Title,
    model: TitlePageViewModel,
    isFavoritesSupported: Boolean,
    items: ArchiveItemData
) = reduce {
    (this.state as? TitlePageState.TitlePageData ?: TitlePageState.TitlePageData()).copy(
        items = ArrayList<PublicationPreviewAdapterItem>().apply {
            val isFavorite = favorites.isFavorite(title.id)
            val favoriteImage =
                if (isFavorite) model.favoriteDrawable else model.notFavoriteDrawable
            val favoriteButtonData = when {
                // Without favorites support the header gets a null icon, so no toggle is shown.
                isFavoritesSupported.not() -> null
                isFavorite -> {
                    IconData(
                        favoriteImage,
                        Favorite.FAVORITE,
                        model.removeFavoritesContextDescription
                    )
                }
                else -> {
                    // This uses notFavoriteDrawable directly, which here equals favoriteImage
                    // because isFavorite is false.
                    IconData(
                        model.notFavoriteDrawable,
                        Favorite.NOT_FAVORITE,
                        model.addFavoritesContextDescription
                    )
                }
            }
            // The fixed itemId stays the same across rebuilds.
            add(
                BigTitleItem(
                    title = title.name, itemId = 131398L,
                    favoriteIconData = favoriteButtonData
                )
            )
            // isCollapsed comes from the model rather than from the previous state, so a rebuild
            // replaces any flag that setCollapsed wrote into the old list.
            title.description?.let {
                add(
                    CollapsibleTextItem(
                        it,
                        maxLines = 3,
                        isCollapsed = model.isDescriptionCollapsed,
                        itemId = 131397L
                    )
                )
            }

            // Archive items follow one or two header items, so their list positions are shifted by
            // that count.
            addAll(items.getItems())
        },
        name = title.name,
        isFinished = items.isFinished,
        isLoading = items.isLoading || items.isError,
    )
}
