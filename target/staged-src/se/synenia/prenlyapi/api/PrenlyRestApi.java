package se.synenia.prenlyapi.api;

import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO;
import se.synenia.prenlyapi.api.model.ContextTokenTO;
import se.synenia.prenlyapi.api.model.MeTO;
import se.synenia.prenlyapi.api.model.TitleTransferListTO;
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;

import unnamed.Observable;
import unnamed.Put;
import unnamed.Post;
import unnamed.Path;
import unnamed.Query;
import unnamed.Completable;
import unnamed.Delete;
import unnamed.Get;

public interface PrenlyRestApi {

    /**
     * Same path as addFavorite. The HTTP verb alone decides whether the favourite is removed or
     * added.
     */
    @Delete("titles/{title_id}/favorite")
    Completable removeFavorite(@Path("title_id") int id);

    @Post("titles/{title_id}/favorite")
    Completable addFavorite(@Path("title_id") int id);

    /**
     * PUT performs the transfer; the GET on the same path below only lists what would be
     * transferred.
     */
    @Put("favorites/transfer")
    Observable<TransferredFavoritesTO> transferFavorites();

    @Get("favorites/transfer")
    Observable<TitleTransferListTO> getTitleTransferList();

    @Get("configuration")
    Observable<AppConfigurationTO> getAppConfiguration();

    /**
     * Access is reported only by the Completable finishing or failing; no body is read.
     */
    @Get("issues/{issueId}/check-access")
    Completable checkAccess(@Path("issueId") final String issueId);

    @Get("context-token")
    Observable<ContextTokenTO> getContextToken();

    /**
     * Unlike getIssueCollection, limit and offset are primitives here, so both are always sent.
     */
    @Get("issues/search")
    Observable<ArchiveSearchResultTO> getSearchIssues(
            @Query("title_ids") CommaSeparatedList<Integer> titleIds,
            @Query("search_text") String searchString,
            @Query("from_date") String fromDate,
            @Query("to_date") String toDate,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    @Get("me")
    Observable<MeTO> me();

    @Delete("authentications")
    Completable logout();
}
