package se.synenia.media.reader.titlemanager

import se.synenia.domain.model.FavoriteTransferList
import se.synenia.domain.model.Title
import se.synenia.domain.model.TransferredFavorites
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.api.rest.response.EmptyResponse
import se.synenia.media.reader.titlemanager.model.UserTitleSelection

import io.reactivex.Observable

interface TitleManager {

    /**
     * The default empty list makes every title a non-favorite.
     */
    data class FavoriteTitles(val favoriteTitleIds: List<Int> = emptyList()) {
        /**
         * Linear search over the list; duplicate ids do not change the result.
         */
        fun isFavorite(titleId: Int): Boolean = favoriteTitleIds.contains(titleId)
    }

    fun loadTitles(): Observable<DataResult<List<Title>>>

    /**
     * Emits a list of titles when they are loaded or reloaded.
     */
    fun observeTitles(): Observable<List<Title>>

    /**
     * Emits the current user selection.
     */
    fun observeUserTitle(): Observable<UserTitleSelection>

    /**
     * Unlike `observeTitles`, this stream carries the titles offered for the user to choose from.
     */
    fun observeUserPreferredTitleOptions(): Observable<List<Title>>

    /**
     * Current selection as a value; use `observeUserTitle` for changes.
     */
    val userTitle: UserTitleSelection

    /**
     * Emits true when a customer can select a title in the App.
     */
    fun supportsUserSelectedTitle(): Observable<Boolean>

    /**
     * Imports a selected title and preference
     */
    fun setUserTitle(title: UserTitleSelection?): Observable<DataResult<List<Title>>>

    /**
     * Clears what this manager holds, for example when the user changes.
     */
    fun clearData()

    /**
     * Emits FavoriteTitles when the favorites are changed or loaded initially.
     */
    fun favoriteTitlesStream(): Observable<FavoriteTitles>

    /**
     * Adds a title as favorite.
     */
    fun addFavorite(titleId: Int): Observable<DataResult<EmptyResponse>>

    /**
     * Removes a title from favorites.
     */
    fun removeFavorite(titleId: Int): Observable<DataResult<EmptyResponse>>

    /**
     * Returns the current Favorites. Object is immutable, observe changes with `favoriteTitlesStream`.
     */
    fun favoriteTitles(): FavoriteTitles

    /**
     * Returns the set of all favorite titles, can be empty.
     */
    fun favoriteTitlesIds(): Set<Int>

    /**
     *  Returns the transfer list of the user's previous and current favorites.
     */
    fun getFavoritesTransferList(): Observable<DataResult<FavoriteTransferList>>

    /**
     * Load favorites from server for the current user and transfer them to local cache.
     */
    fun transferFavorites(): Observable<DataResult<TransferredFavorites>>

    /**
     * Update the favorites without making a network request.
     */
    fun setLocalFavorites(titleIds: List<Int>)
}
