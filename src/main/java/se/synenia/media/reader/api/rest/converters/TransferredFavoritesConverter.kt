/*
 * Wraps the title ids of an API transferred-favorites response in the domain model.
 */
package se.synenia.media.reader.api.rest.converters

import se.synenia.domain.model.TransferredFavorites
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO

fun TransferredFavoritesTO.toTransferredFavoritesModel(): TransferredFavorites {
    return TransferredFavorites(titleIds)
}
