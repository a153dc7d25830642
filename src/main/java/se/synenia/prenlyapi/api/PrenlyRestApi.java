/*
 * Declares the Retrofit endpoints for favorites, favorite transfer, app configuration, access
 * checks, context tokens, issue search, the current user and logout. Calls whose response body is
 * not needed return an RxJava Completable, which signals only success or error. The rest return an
 * Observable of the mapped transfer object.
 */
package se.synenia.prenlyapi.api;

import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO;
import se.synenia.prenlyapi.api.model.ContextTokenTO;
import se.synenia.prenlyapi.api.model.MeTO;
import se.synenia.prenlyapi.api.model.TitleTransferListTO;
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;

import io.reactivex.Observable;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import io.reactivex.Completable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;

public interface PrenlyRestApi {

    @DELETE("titles/{title_id}/favorite")
    Completable removeFavorite(@Path("title_id") int id);

    @POST("titles/{title_id}/favorite")
    Completable addFavorite(@Path("title_id") int id);

    /**
     * PUT and GET on the same favorites/transfer path: the PUT carries out the transfer, while the
     * GET only lists the titles involved.
     */
    @PUT("favorites/transfer")
    Observable<TransferredFavoritesTO> transferFavorites();

    @GET("favorites/transfer")
    Observable<TitleTransferListTO> getTitleTransferList();

    @GET("configuration")
    Observable<AppConfigurationTO> getAppConfiguration();

    @GET("issues/{issueId}/check-access")
    Completable checkAccess(@Path("issueId") final String issueId);

    @GET("context-token")
    Observable<ContextTokenTO> getContextToken();

    @GET("issues/search")
    Observable<ArchiveSearchResultTO> getSearchIssues(
            @Query("title_ids") CommaSeparatedList<Integer> titleIds,
            @Query("search_text") String searchString,
            @Query("from_date") String fromDate,
            @Query("to_date") String toDate,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    @GET("me")
    Observable<MeTO> me();

    @DELETE("authentications")
    Completable logout();
}
