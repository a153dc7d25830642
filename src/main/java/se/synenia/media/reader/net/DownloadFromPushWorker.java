/*
 * Bridges the issue manager's callback-based download to WorkManager's synchronous doWork by
 * blocking on a latch until a callback that ends the download fires. The result starts as retry,
 * so onFail, a timeout or an interrupt all leave retry in place. Only onDownloaded, which sets
 * success, and onAccessDenied, which sets failure, replace it.
 */
package se.synenia.media.reader.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;

/**
 * Downloads the issue a silent push named ("title_id", "issue_id"), as an automatic download,
 * and waits for it to end: a failure is retried, a denied download is not.
 */
public class DownloadFromPushWorker extends Worker {

    public DownloadFromPushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String titleId = getInputData().getString("title_id");
        String issueId = getInputData().getString("issue_id");
        // Missing input cannot be fixed by retrying, so the work fails at once.
        if (titleId == null || issueId == null) {
            return Result.failure();
        }

        CountDownLatch done = new CountDownLatch(1);
        // AtomicReference makes the value set on the callback's thread visible to this worker
        // thread.
        AtomicReference<Result> result = new AtomicReference<>(Result.retry());
        PrenlyIssueManager.getInstance().downloadIssue(new IssueIdentifier(titleId, issueId), new IssueManager.DownloadIssueCallback() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProgress(int progressPercent) {
            }

            @Override
            public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                result.set(Result.success());
                done.countDown();
            }

            @Override
            public void onAccessDenied() {
                result.set(Result.failure());
                done.countDown();
            }

            @Override
            public void onFail(Throwable e) {
                done.countDown();
            }
        }, true);

        try {
            // await returns after 30 minutes even if no callback fired; its boolean result is
            // ignored and the retry default stands. On an interrupt, the flag is restored and the
            // current result is returned.
            done.await(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result.get();
    }
}
