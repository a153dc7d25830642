/*
 * Singleton that tracks the download state of each issue and passes most data requests on to a
 * PrenlyApi given through setup. The state lives in a BehaviorSubject holding a map from issue
 * identifier to DownloadProgress. Each change copies the current map, edits the copy and emits it,
 * so subscribers always get a whole new map. Downloads started here go through
 * IssueDownloadService, whose callbacks update that map, the IssueInfoCache flags and the caller's
 * optional callback, while deletion clears all three and the files on disk. Silent-push downloads
 * are instead queued as WorkManager jobs run by DownloadFromPushWorker.
 */
package se.synenia.media.reader.issuemanager;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.api.PrenlyApi;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.IssueManagerDeletedEvent;
import se.synenia.media.reader.issuemanager.query.AccessResponse;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.net.DownloadFromPushWorker;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenlyapi.api.model.request.Duration;

import io.reactivex.Observable;
import androidx.work.WorkManager;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

public class PrenlyIssueManager implements IssueManager {

    /**
     * One issue's entry in the published status map, compared by value so that two snapshots with
     * the same identifier, status and percent are equal.
     */
    public static class DownloadProgress {
        public final IssueIdentifier issueIdentifier;
        public final DownloadStatus downloadStatus;
        public final int progress;

        /**
         * A null status is stored as NOT_DOWNLOADED, so readers of downloadStatus never see null.
         */
        private DownloadProgress(IssueIdentifier issueIdentifier, DownloadStatus downloadStatus, int progress) {
            this.issueIdentifier = issueIdentifier;
            if (downloadStatus != null) {
                this.downloadStatus = downloadStatus;
            } else {
                this.downloadStatus = DownloadStatus.NOT_DOWNLOADED;
            }
            this.progress = progress;
        }

        /**
         * Gives the same value as downloadedStarted, in progress at 0 percent;
         * notifyDownloadScheduled uses downloadedStarted.
         */
        public static DownloadProgress downloadedScheduled(IssueIdentifier issueIdentifier) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOAD_IN_PROGRESS, 0);
        }

        public static DownloadProgress downloadedStarted(IssueIdentifier issueIdentifier) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOAD_IN_PROGRESS, 0);
        }

        public static DownloadProgress downloadedInProgress(IssueIdentifier issueIdentifier, int progress) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOAD_IN_PROGRESS, progress);
        }

        /**
         * A finished entry is fixed at 100 percent; equals still tells it apart from an
         * in-progress entry at 100 because the status is compared as well.
         */
        public static DownloadProgress downloaded(IssueIdentifier issueIdentifier) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOADED, 100);
        }

        public static DownloadProgress notDownloaded(IssueIdentifier issueIdentifier) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.NOT_DOWNLOADED, 0);
        }

        /**
         * Compares all three fields, the same fields hashCode hashes, so equal snapshots also hash
         * alike in sets and maps.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DownloadProgress that = (DownloadProgress) o;
            return progress == that.progress && Objects.equals(issueIdentifier, that.issueIdentifier) && downloadStatus == that.downloadStatus;
        }

        @Override
        public int hashCode() {
            return Objects.hash(issueIdentifier, downloadStatus, progress);
        }
    }

    /**
     * Assigned once by getInstance; stays null until the first call.
     */
    private static PrenlyIssueManager instance = null;
    /**
     * Replays the latest map to each new subscriber, starting from an empty map; the map is
     * replaced on every change, never edited in place after emission.
     */
    private final BehaviorSubject<Map<IssueIdentifier, DownloadProgress>> issueDownloadStatusSubject = BehaviorSubject.createDefault(new HashMap<>());
    /**
     * hide() lets outside code subscribe but not push values, so only this class's register and
     * sync methods change the state.
     */
    private final Observable<Map<IssueIdentifier, DownloadProgress>> issueDownloadStatusFlow = issueDownloadStatusSubject.hide();

    private static final String TAG = "PrenlyIssueManager";

    private PrenlyApi api;

    /**
     * Seeds the map from the issues the cache already reports as downloaded; api is still unset at
     * this point, so nothing here may call it.
     */
    private PrenlyIssueManager() {
        syncDownloadedIssues();
    }

    /**
     * Builds the WorkManager request for a push-triggered download, passing the two ids and the
     * send time as input data under the keys title_id, issue_id and sent_time.
     */
    private OneTimeWorkRequest createDownloadIssueJob(String titleId, String issueId, long timeSent) {
        Data inputData = new Data.Builder()
                .putString("title_id", titleId)
                .putString("issue_id", issueId)
                .putLong("sent_time", timeSent)
                .build();

        // The job waits until the battery is not low; the network rule follows the mobile-data
        // preference: any connection if allowed, otherwise only an unmetered one.
        Constraints.Builder constraintBuilder = new Constraints.Builder().setRequiresBatteryNotLow(true);
        if (Preferences.getSilentPushUseMobileData()) {
            constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        } else {
            constraintBuilder.setRequiredNetworkType(NetworkType.UNMETERED);
        }

        // With LINEAR backoff WorkManager lengthens the wait by 30 minutes per retry: 30, then 60,
        // then 90 minutes and so on.
        OneTimeWorkRequest downloadIssue = new OneTimeWorkRequest.Builder(DownloadFromPushWorker.class)
                .setInputData(inputData)
                .setConstraints(constraintBuilder.build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES)
                .build();
        return downloadIssue;
    }

    /**
     * The first call creates the instance inside the class lock and thereby runs the constructor's
     * sync; later calls return the same object.
     */
    public static PrenlyIssueManager getInstance() {
        if (instance == null) {
            synchronized (PrenlyIssueManager.class) {
                if (instance == null) {
                    instance = new PrenlyIssueManager();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the issue at 0 percent in progress, overwriting any earlier entry for it.
     */
    private void notifyDownloadScheduled(IssueIdentifier issueIdentifier) {
        Map<IssueIdentifier, DownloadProgress> newDownloadStatusMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        newDownloadStatusMap.put(issueIdentifier, DownloadProgress.downloadedStarted(issueIdentifier));
        issueDownloadStatusSubject.onNext(newDownloadStatusMap);
    }

    /**
     * A failed download simply drops the entry, so the issue is absent from the map rather than
     * listed as NOT_DOWNLOADED.
     */
    private void registerDownloadFailed(IssueIdentifier issueIdentifier) {
        registerIssueRemoved(issueIdentifier);
    }

    /**
     * All identifiers are applied to one copy and emitted once, so subscribers see a single update
     * even when several issues finish together.
     */
    private void registerFinishedDownload(List<IssueIdentifier> issueIdentifiers) {
        Map<IssueIdentifier, DownloadProgress> newDownloadStatusMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        for (IssueIdentifier issueIdentifier: issueIdentifiers) {
            newDownloadStatusMap.put(issueIdentifier,DownloadProgress.downloaded(issueIdentifier));
        }
        issueDownloadStatusSubject.onNext(newDownloadStatusMap);
    }

    /**
     * Single-issue form; wraps the identifier in a one-element list.
     */
    private void registerFinishedDownload(IssueIdentifier issueIdentifier) {
        List<IssueIdentifier> arrayList = new ArrayList<>();
        arrayList.add(issueIdentifier);
        registerFinishedDownload(arrayList);
    }

    /**
     * Removing a key that is not there still emits a new, unchanged map.
     */
    private void registerIssueRemoved(IssueIdentifier issueIdentifier) {
        Map<IssueIdentifier, DownloadProgress> newDownloadStatusMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        newDownloadStatusMap.remove(issueIdentifier);
        issueDownloadStatusSubject.onNext(newDownloadStatusMap);
    }

    /**
     * Replaces whatever entry the issue had, including a DOWNLOADED one, with the new percent.
     */
    private void registerProgress(IssueIdentifier issueIdentifier, int progress) {
        Map<IssueIdentifier, DownloadProgress> newDownloadStatusMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        newDownloadStatusMap.put(issueIdentifier, DownloadProgress.downloadedInProgress(issueIdentifier, progress));
        issueDownloadStatusSubject.onNext(newDownloadStatusMap);
    }

    @Override
    public void deleteDownloadedIssue(IssueIdentifier issueIdentifier) {
        // The status entry goes first, so observers stop listing the issue before its cache flags,
        // running job and files are handled.
        registerIssueRemoved(issueIdentifier);
        IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
        // An issue missing from the cache skips the flag reset but still has its job cancelled and
        // its files deleted.
        if (issueInfo != null) {
            IssueInfoUtil.INSTANCE.getWriter(issueInfo)
                .setAvailableOffline(false)
                .setMediaDownloaded(false)
                .setTextDownloaded(false)
                .setDownloadedDate(null)
                .commit();
        }
        IssueDownloadService.cancelJob(issueIdentifier);

        // The deletion event is posted only when deleteIssue returns normally; any exception is
        // logged and swallowed, so the caller gets no failure signal.
        try {
            StorageUtils.deleteIssue(issueIdentifier);
            EventBus.getDefault().post(new IssueManagerDeletedEvent(issueIdentifier));
        } catch(Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    /**
     * Manual download without a callback.
     */
    @Override
    public void downloadIssue(IssueIdentifier issueIdentifier) {
        downloadIssue(issueIdentifier, null);
    }

    @Override
    public void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback callback) {
        // Manual download, as isAutoDownload is false.
        downloadIssue(issueIdentifier, callback, false);
    }

    @Override
    public void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback callback, boolean isAutoDownload) {
        // The anonymous callback keeps the status map and cache in step with the service, then
        // relays each event to the optional caller callback, which may be null.
        IssueDownloadService.IssueFetcher fetcher = IssueDownloadService.forIssue(issueIdentifier).with(new IssueDownloadService.DownloadCallback() {
            @Override
            public void onDownloadStarted() {
                if (callback != null) {
                    callback.onDownloadStarted();
                }
            }

            @Override
            public void hideProgressBar() {}

            @Override
            public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                // One timestamp serves all identifiers, so issues fetched together share the same
                // downloaded date.
                DateTime now = new DateTime();
                // The service may report several identifiers for one request; each gets its own
                // DOWNLOADED entry and, when cached, an offline-available flag.
                for (IssueIdentifier identifier : issueIdentifiers) {
                    registerFinishedDownload(identifier);
                    IssueInfo info = IssueInfoCache.get(identifier);
                    if (info != null) {
                        IssueInfoUtil.INSTANCE.getWriter(info)
                            .setDownloadedDate(now)
                            .setAvailableOffline(true)
                            .commit();
                    }
                }
                // Told once the issue is recorded as downloaded, so that what it does next (a
                // deletion) is not overwritten by the records above.
                if (callback != null) {
                    callback.onDownloaded(issueIdentifiers);
                }
            }

            @Override
            public void onDownloadProgress(long bytesDownloaded, long contentLength) {
                // Multiplying before dividing, in long, keeps the precision: 512 of 2048 bytes
                // gives 51200 / 2048 = 25. An unknown (-1) or zero length gives 0.
                int progressPercent = contentLength > 0 ? (int) (bytesDownloaded * 100 / contentLength) : 0;
                // Progress is recorded under the identifier that was requested, even though
                // onDownloaded may later report other identifiers.
                registerProgress(issueIdentifier, progressPercent);
                if (callback != null) {
                    callback.onDownloadProgress(progressPercent);
                }
            }

            @Override
            public void onFail(Throwable error) {
                // The caller hears of the failure before the entry is removed from the map.
                if (callback != null) {
                    callback.onFail(error);
                }
                registerDownloadFailed(issueIdentifier);
            }

            @Override
            public void onAccessDenied() {
                // Access denial leaves the status map untouched; only the callback is told.
                if (callback != null) {
                    callback.onAccessDenied();
                }
            }

        });

        // The flag chooses between the fetcher's automatic and manual start.
        if(isAutoDownload){
            fetcher.automaticDownload();
        }else {
            fetcher.manualDownload();
        }

        // Runs after the fetcher has been started, putting the issue in progress at 0 percent.
        notifyDownloadScheduled(issueIdentifier);
    }

    @Override
    public Observable<List<IssueInfo>> downloadedIssuesStream() {
       // Each emission of the status map becomes the list of cached infos whose status is
       // DOWNLOADED; in-progress entries are left out, though every entry is looked up in the
       // cache first.
       return issueDownloadStatusFlow.map(statusMap -> {
           List<IssueInfo> downloadedIssues = new ArrayList<>();
           for (Map.Entry<IssueIdentifier, DownloadProgress> downloadStatusEntry : statusMap.entrySet()) {
               IssueInfo issueInfo = IssueInfoCache.get(downloadStatusEntry.getKey());
               if (downloadStatusEntry.getValue().downloadStatus == DownloadStatus.DOWNLOADED) {
                   downloadedIssues.add(issueInfo);
               }
           }
           return downloadedIssues;
       });
    }

    @Override
    public Observable<Map<IssueIdentifier, DownloadProgress>> getIssueDownloadStatusFlow(){
        return issueDownloadStatusFlow;
    }

    @Override
    public Single<AccessResponse> hasAccessStream(String token) {
        // singleOrError turns the API stream into a Single that fails if it emits nothing or more
        // than one item; only the reply's error field is kept.
        return api.checkAccess(token)
                .singleOrError()
                .map(accessResponse -> new AccessResponse(accessResponse.error));
    }

    @Override
    public boolean isDownloadingIssue(IssueInfo issueInfo) {
        return IssueDownloadService.isDownloadingIssue(issueInfo);
    }

    @Override
    public Observable<Set<OpeningIssue>> issuesOpeningFlow() {
        return IssueDownloadService.issueOpenInProgressFlow;
    }

    @Override
    public Observable<DataResult<Issue>> loadIssue(IssueIdentifier issueIdentifier) {
        // Disk first: concat subscribes to the network request only after the local stream
        // completes with no result holding data, and take(1) stops at the first result, so an
        // issue found on disk makes no network call.
        return Observable.concat(
                localLoadFullIssue(issueIdentifier).filter(result -> result.data != null),
                requestFullIssue(issueIdentifier)
        ).take(1);
    }

    @Override
    public Observable<DataResult<Issue>> localLoadFullIssue(IssueIdentifier issueIdentifier) {
        // onErrorReturn turns any exception thrown while reading from disk into a failure result,
        // so subscribers never receive onError, and subscribeOn moves the disk work onto an io
        // thread.
        return Observable
                .<DataResult<Issue>>create((emitter) -> {
                    Issue issue = StorageUtils.loadIssueFromDisk(issueIdentifier);

                    DataResult<Issue> result;
                    if (issue != null) {
                        issue.putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier));
                        issue.createPages();

                        result = DataResult.success(issue);
                    } else {
                        // A missing issue is reported as a failure value, which loadIssue filters
                        // out before trying the network.
                        result = DataResult.failure(new Exception("No issue found"));
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                })
                .onErrorReturn(DataResult::failure)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public DataResult<List<IssueInfo>> requestCarouselIssues(List<Integer> titleIds, int limit, int offset, boolean showFrontpage) {
        // blockingFirst blocks the calling thread until the API emits its first result and throws
        // if the stream completes empty; the other blocking methods here behave the same way.
        return api.requestCarouselIssues(titleIds, limit, offset, showFrontpage).blockingFirst();
    }

    @Override
    public Observable<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier) {
        return api.requestFullIssue(issueIdentifier);
    }

    @Override
    public DataResult<List<IssueInfo>> requestHistoricalIssues(int titleId, int limit, List<Duration> monthDurationList) {
        // The API takes the durations before the limit, unlike this method's parameter order.
        return api.requestHistoricalIssues(titleId, monthDurationList, limit).blockingFirst();
    }

    @Override
    public Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId) {
        return api.requestInterstitialAds(titleId);
    }

    @Override
    public DataResult<IssueCollectionResult> requestIssueCollection(List<Integer> titleIdList, int limit, int numLatestEditions, LocalDate fromDate, LocalDate toDate) {
        return api.requestIssueCollection(titleIdList, limit, numLatestEditions, fromDate, toDate).blockingFirst();
    }

    @Override
    public Observable<DataResult<IssueMetaData>> requestIssueMetaData(IssueIdentifier issueIdentifier) {
        return api.requestIssueMetadata(issueIdentifier);
    }

    @Override
    public DataResult<List<IssueInfo>> requestLatestIssues(int titleId, int numIssues, List<String> issueNos) {
        // A non-empty issueNos list fetches exactly those issues and numIssues is ignored; null or
        // empty falls back to the latest numIssues issues.
        if (issueNos != null && !issueNos.isEmpty()) {
            return api.requestIssues(titleId, issueNos).blockingFirst();
        }
        return api.requestLatestIssues(titleId, numIssues).blockingFirst();
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestLatestIssuesStream(int titleId, int numIssues) {
        // Non-blocking form; subscription and threading are left to the caller.
        return api.requestLatestIssues(titleId, numIssues);
    }

    @Override
    public DataResult<List<TemplateInfo>> requestTemplateInfo(IssueIdentifier issueIdentifier, List<String> articleIds, boolean addterTemplates) {
        return api.requestTemplateInfo(issueIdentifier, articleIds, addterTemplates).blockingFirst();
    }

    @Override
    public DataResult<ArchiveSearchResult> searchArchiveItems(List<Integer> titleIds, String searchText, int limit, int offset, LocalDate earliestDate, LocalDate lastDate) {
        return api.searchArchiveItems(titleIds, searchText, limit, offset, earliestDate, lastDate).blockingFirst();
    }

    @Override
    public DataResult<ArchiveSearchResult> searchArchiveItems(SearchQuery query, int offset, int limit) {
        // Unpacks the query into the positional search; note that this method takes offset before
        // limit while the API takes limit before offset.
        return api.searchArchiveItems(
                        query.getEnabledTitles(),
                        query.getQueryText(),
                        limit,
                        offset,
                        query.getFromDate(),
                        query.getToDate()
                ).blockingFirst();

    }

    /**
     * Must run before any method that uses api, since this is the only place it is assigned.
     */
    public void setup(PrenlyApi api) {
        this.api = api;
    }

    @Override
    public void startDownloadIssueJob(Context context, String titleId, String issueId, long dbg_timeSent) {
        // The receive time is formatted in the device's default time zone, with the English locale
        // fixing how it is written.
        String pushReceiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        String pushReceived = "Silent " + pushReceiveTime + " Title id: " + titleId + " Issue id: " + issueId;
        // Keeps a readable note of the latest silent push, holding its receive time and both ids.
        Preferences.setPushReceived(pushReceived);

        // dbg_timeSent travels to the worker as the sent_time input value.
        OneTimeWorkRequest downloadIssue = createDownloadIssueJob(titleId, issueId, dbg_timeSent);
        WorkManager workManager = WorkManager.getInstance(context);
        // The job is enqueued under issueId with ExistingWorkPolicy.REPLACE, so repeated pushes for the same issue
        // id target the same entry.
        workManager.enqueueUniqueWork(issueId, ExistingWorkPolicy.REPLACE, downloadIssue);
    }

    // Keeps in-progress downloads and marks every issue stored on disk as downloaded.
    @Override
    public void syncDownloadedIssues() {
        // The map is rebuilt from scratch: NOT_DOWNLOADED entries and DOWNLOADED entries the cache
        // no longer reports are dropped.
        Map<IssueIdentifier, DownloadProgress> currentStatusMap = issueDownloadStatusSubject.getValue();
        List<IssueIdentifier> fullyDownloadedIssueIdentifiers = ArrayUtils.convert(IssueInfoCache.getDownloadedIssues(), IssueInfo::getIdentifier);
        Map<IssueIdentifier, DownloadProgress> newDownloadStatusMap = new HashMap<>();

        for (DownloadProgress downloadProgress : currentStatusMap.values()) {
            // Only DOWNLOAD_IN_PROGRESS has a case; any other status falls through and is not
            // copied.
            switch(downloadProgress.downloadStatus) {
                case DOWNLOAD_IN_PROGRESS:
                    newDownloadStatusMap.put(downloadProgress.issueIdentifier, downloadProgress);
                    break;
            }
        }

        // Runs after the in-progress pass, so an issue that is both in progress and reported by
        // the cache ends up DOWNLOADED.
        for (IssueIdentifier issueIdentifier : fullyDownloadedIssueIdentifiers) {
            newDownloadStatusMap.put(issueIdentifier,DownloadProgress.downloaded(issueIdentifier));
        }

        // The rebuilt map is emitted once, even if nothing changed.
        issueDownloadStatusSubject.onNext(newDownloadStatusMap);
    }

}
