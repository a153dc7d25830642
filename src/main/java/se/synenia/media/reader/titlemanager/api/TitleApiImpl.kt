/*
 * Adapts the PrenlyApi client to the TitleApi interface. It builds the titles request parameters
 * from the user's title selection. The favorite add, remove, transfer and transfer-list calls pass
 * straight through, and the api's observables are returned untouched.
 */
package se.synenia.media.reader.titlemanager.api

import se.synenia.domain.model.FavoriteTransferList
import se.synenia.domain.model.Title
import se.synenia.domain.model.TransferredFavorites
import se.synenia.domain.model.net.DataResult
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams
import se.synenia.media.reader.api.PrenlyApi
import se.synenia.media.reader.api.rest.response.EmptyResponse
import se.synenia.media.reader.titlemanager.model.UserTitleSelection

import io.reactivex.Observable

class TitleApiImpl(private val api: PrenlyApi) : TitleApi {

    override fun requestTitlesObservable(titleSelection: UserTitleSelection): Observable<DataResult<List<Title>>> {
        val builder = TitlesRequestParams.Builder()
        // Only a SelectedTitle carries a preferred title id; any other selection sends the
        // builder's defaults.
        if (titleSelection is UserTitleSelection.SelectedTitle) {
            builder.setPreferredTitleId(titleSelection.titleId)
        }
        return api.requestTitles(builder.build())
    }

    override fun addFavoriteRequest(titleId: Int): Observable<DataResult<EmptyResponse>> = api.addFavorites(titleId)

    override fun removeFavoriteRequest(titleId: Int): Observable<DataResult<EmptyResponse>> = api.removeFavorites(titleId)

    override fun transferFavoriteTitles(): Observable<DataResult<TransferredFavorites>> = api.transferFavorites()

    override fun requestTitleTransferList(): Observable<DataResult<FavoriteTransferList>> = api.requestTitleTransferList()

}
