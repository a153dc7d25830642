/*
 * Keeps a static map from issue identifier to its running job, so at most one registered job
 * exists per issue. start registers a job under a lock, runs it on a background thread and removes
 * it when run ends, by any path. IssueFetcher ties a callback to one issue and picks the job.
 * download starts a bundle job. open checks the cached issue info; for an issue available offline
 * it checks access and loads from disk, falling back to fetch, which starts a complete-issue job.
 * Issues being opened sit in a set published on issueOpenInProgressFlow.
 */
package se.synenia.media.reader.service.issuedownloadservice;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.AccessResponse;
import se.synenia.media.reader.job.DownloadIssueBundleJob;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.FetchIssueBase;
import se.synenia.media.reader.job.Job;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import unnamed.Logger;

/**
 * Runs the issue jobs in the background, one per issue at a time: a bundle download
 * (DownloadIssueBundleJob) by hand or automatically, or opening an issue, which reads a downloaded
 * issue from disk and otherwise fetches it piece by piece with its media (FetchCompleteIssueJob).
 * Used only through its static members: forIssue(id).with(callback) and then open(),
 * manualDownload() or automaticDownload().
 */
public class IssueDownloadService {

    public interface DownloadCallback {
        void onDownloadStarted();

        void hideProgressBar();

        void onDownloaded(IssueIdentifier[] issueIdentifiers);

        void onDownloadProgress(long downloaded, long total);

        void onFail(Throwable error);

        void onAccessDenied();
    }

    public interface Callback extends DownloadCallback {
        /**
         * partId, articleId and pageN are -1 when the issue opens at its start.
         */
        void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageN);
    }

    /**
     * Guarded by synchronizing on the map itself; every method that reads or writes it holds that
     * lock.
     */
    private static final Map<IssueIdentifier, FetchIssueBase> jobs = new HashMap<>();
    private static final BehaviorSubject<Set<OpeningIssue>> issueOpenInProgressSubject = BehaviorSubject.createDefault(new HashSet<>());
    /** The issues being opened; each value is a new set. */
    public static final Observable<Set<OpeningIssue>> issueOpenInProgressFlow = issueOpenInProgressSubject.hide();

    /**
     * No instances; all state is static.
     */
    private IssueDownloadService() {
    }

    public static IssueFetcher forIssue(IssueIdentifier issueIdentifier) {
        return new IssueFetcher(issueIdentifier);
    }

    /**
     * Stops the issue's job, if one runs, and forgets it.
     */
    public static void cancelJob(IssueIdentifier issueIdentifier) {
        FetchIssueBase job;
        synchronized (jobs) {
            // The job is removed under the lock but stopped outside it, so stop never runs while
            // other threads wait on the map.
            job = jobs.remove(issueIdentifier);
        }
        if (job != null) {
            job.stop();
        }
    }

    public static boolean isDownloadingIssue(IssueInfo issueInfo) {
        synchronized (jobs) {
            return jobs.containsKey(issueInfo.getIdentifier());
        }
    }

    /**
     * The progress record of the issue's job, or null when no job runs for it.
     */
    public static IssueProgressRecord getRecord(IssueIdentifier issueIdentifier) {
        synchronized (jobs) {
            FetchIssueBase job = jobs.get(issueIdentifier);
            return job != null ? job.getProgressRecord() : null;
        }
    }

    public static void removeJob(Job job) {
        synchronized (jobs) {
            // Removes by value, not by key, so a job only drops its own entry: a newer job
            // registered under the same identifier after a cancel stays. values().remove drops
            // only the first matching entry.
            jobs.values().remove(job);
        }
    }

    /**
     * Registers the job unless one already runs for its issue, then runs it in the background.
     */
    private static boolean start(FetchIssueBase job) {
        synchronized (jobs) {
            // On a duplicate the new job is never run and false is returned; fetch uses this to
            // take back its opening mark, and download ignores it.
            if (jobs.containsKey(job.getIssueIdentifier())) {
                Logger.info("A job already runs for " + job.getIssueIdentifier());
                return false;
            }
            jobs.put(job.getIssueIdentifier(), job);
        }
        // The finally removes the job even when run throws, so a failing job does not block later
        // jobs for that issue.
        Dispatch.async.bg(() -> {
            try {
                job.run();
            } finally {
                removeJob(job);
            }
        });
        return true;
    }

    private static void setOpening(OpeningIssue openingIssue, boolean opening) {
        // The copy, change and emit happen under one lock, so two issues opening at once cannot
        // both start from the same old set and lose a change.
        synchronized (issueOpenInProgressSubject) {
            Set<OpeningIssue> set = new HashSet<>(issueOpenInProgressSubject.getValue());
            if (opening) {
                set.add(openingIssue);
            } else {
                set.remove(openingIssue);
            }
            issueOpenInProgressSubject.onNext(set);
        }
    }

    public static class IssueFetcher {
        private final IssueIdentifier issueIdentifier;
        /**
         * The default does nothing, so a fetcher used without with can still run. It is a full
         * Callback, so issueReady reaches it and nothing happens.
         */
        private DownloadCallback callback = new Callback() {
            @Override public void onDownloadStarted() {}
            @Override public void hideProgressBar() {}
            @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {}
            @Override public void onDownloadProgress(long downloaded, long total) {}
            @Override public void onFail(Throwable error) {}
            @Override public void onAccessDenied() {}
            @Override public void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageN) {}
        };

        IssueFetcher(IssueIdentifier issueIdentifier) {
            this.issueIdentifier = issueIdentifier;
        }

        /**
         * Jobs already started pick up the new callback too, since their callbacks read this field
         * when they fire. The exception is a fetch's download progress, whose listener was bound
         * to the callback at fetch time.
         */
        public IssueFetcher with(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public void manualDownload() {
            download(false);
        }

        public void automaticDownload() {
            download(true);
        }

        /**
         * backgroundCall is true for an automatic download and false for a manual one. The start
         * result is ignored, so a download asked for while another job runs for the issue is
         * dropped with no callback.
         */
        private void download(boolean backgroundCall) {
            start(new DownloadIssueBundleJob(issueIdentifier, backgroundCall, new DownloadIssueBundleJob.Callback() {
                @Override
                public void onDownloadProgress(long downloadedSize, long totalContentSize) {
                    // Bundle events are passed on from whatever thread the job calls them on;
                    // unlike fetch, nothing here posts them to the main thread.
                    callback.onDownloadProgress(downloadedSize, totalContentSize);
                }

                @Override
                public void onDownloadStarted() {
                    callback.onDownloadStarted();
                }

                @Override
                public void onDownloaded(IssueIdentifier[] downloadedIssues) {
                    callback.onDownloaded(downloadedIssues);
                }

                @Override
                public void onAccessDenied() {
                    callback.onAccessDenied();
                }

                @Override
                public void onFail(Throwable throwable) {
                    callback.onFail(throwable);
                }

                @Override
                public void restart() {
                    // A restart makes and starts a new job in the same mode on a background
                    // thread, through the same start check.
                    Dispatch.async.bg(() -> download(backgroundCall));
                }

                @Override
                public void hideProgressBar() {
                    callback.hideProgressBar();
                }
            }));
        }

        /**
         * A downloaded issue is read from disk; any other is fetched from the server. The callback
         * hears onIssueReady on the main thread; a Callback-less fetcher only fetches.
         */
        public void open() {
            OpeningIssue openingIssue = OpeningIssue.Companion.issue(issueIdentifier);
            IssueInfo info = IssueInfoCache.get(issueIdentifier);
            // info is null when the issue is not cached, and such an issue is fetched.
            if (info != null && info.isAvailableOffline()) {
                setOpening(openingIssue, true);
                Dispatch.async.bg(() -> {
                    // The server decides access (free issues pass); when it cannot be reached, the download opens.
                    AccessResponse access = PrenlyIssueManager.getInstance().hasAccessStream(issueIdentifier.getIssueId()).blockingGet();
                    if (access.hasError() && !(access.getError() instanceof HttpError.ServerUnreachableError)) {
                        setOpening(openingIssue, false);
                        Dispatch.async.main(callback::onAccessDenied);
                        return;
                    }
                    try {
                        Issue issue = StorageUtils.loadIssueFromDisk(issueIdentifier);
                        if (issue != null) {
                            issue.putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier));
                            issue.createPages();
                            issueReady(issue);
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        Logger.logThrowable(e);
                    } finally {
                        // The finally clears the opening mark on every path out of the try,
                        // including the return after issueReady and a FileNotFoundException. A
                        // null issue also falls through to fetch, which sets the mark again before
                        // it starts its job.
                        setOpening(openingIssue, false);
                    }
                    // Not on disk after all: fetch it.
                    fetch(openingIssue);
                });
                return;
            }
            fetch(openingIssue);
        }

        private void fetch(OpeningIssue openingIssue) {
            // A one-element array lets the anonymous callback set the flag. It records that a
            // denial or failure was already reported, which onDownloaded checks.
            final boolean[] ended = {false};
            FetchCompleteIssueJob job = new FetchCompleteIssueJob(issueIdentifier, false, true, new FetchCompleteIssueJob.Callback() {
                @Override
                public void restart() {
                    Dispatch.async.bg(() -> fetch(openingIssue));
                }

                @Override
                public void onAccessDenied() {
                    ended[0] = true;
                    setOpening(openingIssue, false);
                    Dispatch.async.main(callback::onAccessDenied);
                }

                @Override
                public void onIssueReady(Issue issue) {
                    issueReady(issue);
                }

                @Override
                public void onDownloaded() {
                    setOpening(openingIssue, false);
                    // Also called after an access denial or a failure, which were reported already.
                    if (!ended[0]) {
                        // Unlike the other events, this one is not posted to the main thread; it
                        // runs on the thread the job calls it from.
                        callback.onDownloaded(new IssueIdentifier[]{issueIdentifier});
                    }
                }

                @Override
                public void onFail() {
                    ended[0] = true;
                    setOpening(openingIssue, false);
                    Dispatch.async.main(() -> callback.onFail(new Exception("Failed to fetch issue " + issueIdentifier)));
                }

                @Override
                public void hideProgressBar() {
                    Dispatch.async.main(callback::hideProgressBar);
                }
            });
            // The listener is set before start, so progress from the job's first moment reaches
            // the callback.
            job.getProgressRecord().setListener(callback::onDownloadProgress);
            // The issue is marked as opening before start. If start finds another job for the
            // issue, the mark is taken back and no start event is sent.
            setOpening(openingIssue, true);
            if (start(job)) {
                Dispatch.async.main(callback::onDownloadStarted);
            } else {
                setOpening(openingIssue, false);
            }
        }

        private void issueReady(Issue issue) {
            // A plain DownloadCallback gets no event when the issue is ready.
            if (callback instanceof Callback) {
                Dispatch.async.main(() -> ((Callback) callback).onIssueReady(issueIdentifier, issue, -1, -1, -1));
            }
        }
    }
}
