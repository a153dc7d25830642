/*
 * Declares the Retrofit GET endpoints for titles, interstitial ads, issue lists, articles, issue
 * metadata and templates, each returning an RxJava Observable of the mapped response type.
 * Retrofit puts each @Path argument into the relative URL and appends each @Query argument to it.
 * The calls share no state and can be made in any order; the base URL and any headers come from
 * whatever Retrofit instance builds this interface.
 */
package se.synenia.prenlyapi.api;

import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO;
import se.synenia.prenlyapi.api.model.GetArticleTO;
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO;
import se.synenia.prenlyapi.api.model.TemplateResponseTO;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;
import se.synenia.prenlyapi.api.model.request.Duration;

import io.reactivex.Observable;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.GET;

public interface ContextTokenAwarePrenlyRestApi {
    @GET("titles/{titleId}/interstitial-ads")
    Observable<InterstitialAdsResponseTO> getAllActiveAds(@Path("titleId") int titleId);

    @GET("titles")
    Observable<AvailableTitlesListResponseTO> getTitles(@Query("user_preferred_title_id") Integer userPreferredTitleId);

    @GET("issues/carousel")
    Observable<IssueListTO> getCarouselIssues(@Query("title_ids") CommaSeparatedList<Integer> titleIds,
                                              @Query("number_of_days") int numberOfDays,
                                              @Query("start_day") int offset,
                                              @Query("count_issues_per_title") boolean countIssuesPerTitle);

    @GET("issues/collection")
    Observable<IssueListTO> getIssueCollection(
                              @Query("title_ids") CommaSeparatedList<Integer> titleIds,
                              @Query("limit") Integer limit,
                              @Query("offset") Integer offset,
                              @Query("from_date") String fromDate,
                              @Query("to_date") String toDate);

    @GET("titles/{titleId}/issues/latest")
    Observable<IssueListTO> getLatestIssues(@Path("titleId") int titleId, @Query("limit") int limit);

    @GET("titles/{titleId}/issues/backflashes")
    Observable<IssueListTO> getHistoricalIssues(@Path("titleId") int titleId,
                                                @Query("duration_offsets") CommaSeparatedList<Duration> durationOffsets);

    @GET("issues/{issueId}/articles")
    Observable<GetArticleTO> getArticles(@Path("issueId") int issueId);

    @GET("issues/{issueId}/meta")
    Observable<IssueMetaDataResponseTO> getIssueMeta(@Path("issueId") final String issueId);

    @GET("titles/{titleId}/issues")
    Observable<IssueListTO> getIssuesLatest(
            @Path("titleId") int titleId,
            @Query("issue_ids") CommaSeparatedList<String> issueIds
    );

    @GET("titles/{titleId}/templates")
    Observable<TemplateResponseTO> getTemplate(
            @Path("titleId") int     titleId,
            @Query("template_names") CommaSeparatedList<String>    templateNames
    );
}
