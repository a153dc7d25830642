/*
 * Declares the issue operations the rest of the app works through: downloading, deleting and
 * syncing stored issues; observing download progress and which issues are opening; loading an
 * issue locally or from the server; and querying issues, metadata, templates, ads and the archive.
 * Methods returning Observable or Single give streams the caller subscribes to. Methods returning
 * DataResult or void do their work during the call.
 */
package se.synenia.media.reader.issuemanager;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.issuemanager.query.AccessResponse;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;
import se.synenia.prenlyapi.api.model.request.Duration;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Downloads, deletes and loads issues, and forwards the issue requests to the server.
 */
public interface IssueManager {

    /**
     * The three states an issue can be in on the device.
     */
    enum DownloadStatus {
        NOT_DOWNLOADED,
        DOWNLOAD_IN_PROGRESS,
        DOWNLOADED
    }

    /**
     * Receives the events of one download; onDownloaded takes an array, so one download may report
     * several identifiers.
     */
    interface DownloadIssueCallback {
        void onDownloadStarted();

        void onDownloadProgress(int progressPercent);

        void onDownloaded(IssueIdentifier[] issueIdentifiers);

        void onAccessDenied();

        void onFail(Throwable e);
    }

    void deleteDownloadedIssue(IssueIdentifier issueIdentifier);

    void downloadIssue(IssueIdentifier issueIdentifier);

    void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback callback);

    void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback callback, boolean isAutoDownload);

    Observable<List<IssueInfo>> downloadedIssuesStream();

    /**
     * Download progress keyed by issue, with the value type defined in PrenlyIssueManager.
     */
    Observable<Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>> getIssueDownloadStatusFlow();

    Single<AccessResponse> hasAccessStream(String token);

    boolean isDownloadingIssue(IssueInfo issueInfo);

    Observable<Set<OpeningIssue>> issuesOpeningFlow();

    Observable<DataResult<Issue>> loadIssue(IssueIdentifier issueIdentifier);

    Observable<DataResult<Issue>> localLoadFullIssue(IssueIdentifier issueIdentifier);

    /**
     * limit and offset page through the carousel issues of the given titles.
     */
    DataResult<List<IssueInfo>> requestCarouselIssues(List<Integer> titleIds, int limit, int offset, boolean showFrontpage);

    Observable<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier);

    DataResult<List<IssueInfo>> requestHistoricalIssues(int titleId, int limit, List<Duration> monthDurationList);

    Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId);

    /**
     * Combines a count of latest editions with an optional date range for several titles at once.
     */
    DataResult<IssueCollectionResult> requestIssueCollection(List<Integer> titleIdList, int limit, int numLatestEditions, LocalDate fromDate, LocalDate toDate);

    Observable<DataResult<IssueMetaData>> requestIssueMetaData(IssueIdentifier issueIdentifier);

    DataResult<List<IssueInfo>> requestLatestIssues(int titleId, int numIssues, List<String> issueNos);

    Observable<DataResult<List<IssueInfo>>> requestLatestIssuesStream(int titleId, int numIssues);

    DataResult<List<TemplateInfo>> requestTemplateInfo(IssueIdentifier issueIdentifier, List<String> articleIds, boolean addterTemplates);

    /**
     * Two forms of archive search: one takes explicit titles, text and dates, the other takes a
     * SearchQuery with the same fields. The second takes offset before limit, while the first
     * takes limit before offset.
     */
    DataResult<ArchiveSearchResult> searchArchiveItems(List<Integer> titleIds, String searchText, int limit, int offset, LocalDate earliestDate, LocalDate lastDate);

    DataResult<ArchiveSearchResult> searchArchiveItems(SearchQuery query, int offset, int limit);

    /**
     * Takes title and issue IDs as strings, unlike the other methods, which use IssueIdentifier or
     * int title IDs.
     */
    void startDownloadIssueJob(Context context, String titleId, String issueId, long dbg_timeSent);

    void syncDownloadedIssues();
}
