/*
 * Extensions on FavoriteTransferList: newFavorites lists ids in previousTitleIds that are absent
 * from currentTitleIds, and hasNewFavorites tests whether any exist.
 */
@file:JvmName("TitleManagerKt")

package se.synenia.media.reader.titlemanager

import se.synenia.domain.model.FavoriteTransferList

val FavoriteTransferList.newFavorites
    get(): List<Int> {
        return this.previousTitleIds.minus(this.currentTitleIds)
    }

fun FavoriteTransferList.hasNewFavorites(): Boolean {
    return !this.newFavorites.isEmpty()
}
