/*
 * Declares the server calls the title manager relies on: fetching titles for a selection, the
 * favorites transfer list and the transfer itself, and adding or removing one favorite. Each
 * returns an Observable of DataResult, whose indicatesSuccess callers check before acting.
 */
package se.synenia.media.reader.titlemanager.api;

import java.util.List;

import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;

import io.reactivex.Observable;

public interface TitleApi {

    /**
     * The selection is sent exactly as given.
     */
    Observable<DataResult<List<Title>>> requestTitlesObservable(UserTitleSelection selection);

    Observable<DataResult<FavoriteTransferList>> requestTitleTransferList();

    Observable<DataResult<EmptyResponse>> addFavoriteRequest(int titleId);

    Observable<DataResult<EmptyResponse>> removeFavoriteRequest(int titleId);

    Observable<DataResult<TransferredFavorites>> transferFavoriteTitles();

}
