/*
 * Copies the previous and current title id lists of an API transfer list into the domain transfer
 * list model.
 */
package se.synenia.media.reader.api.rest.converters

import se.synenia.domain.model.FavoriteTransferList
import se.synenia.prenlyapi.api.model.TitleTransferListTO

fun TitleTransferListTO.toTransferListModel(): FavoriteTransferList {
    return FavoriteTransferList(
        previousTitleIds = previousTitleIds,
        currentTitleIds = currentTitleIds
    )
}
