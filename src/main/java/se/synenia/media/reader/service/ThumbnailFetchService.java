/*
 * Merges thumbnail downloads so that requests for the same thumbnail id made while one is running
 * share a single FetchThumbnailJob. A shared map from thumbnail id to its waiting listeners,
 * guarded by the class lock, gains an entry when a job is posted and loses it when that job
 * succeeds or fails. Whichever path removes the entry calls those listeners on the main thread. A
 * request that arrives while a job is running only joins its listener list; one that arrives after
 * the entry is removed starts a new job.
 */
package se.synenia.media.reader.service;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ViewUtils;

public class ThumbnailFetchService {

    // Listeners waiting on a running fetch, keyed by thumbnail id
    private static final Map<String, JobListeners> jobListenersMap = new HashMap<>();

    /**
     * The same size value is used as both the width and the height of the requested thumbnail.
     */
    private static synchronized void doFetchThumbnail(IssueIdentifier issueIdentifier, int size, BitmapListener listener, Media media) {
        JobListeners jobListeners = jobListenersMap.get(media.getThumbnailId());
        if (jobListeners != null) {
            jobListeners.addListener(listener);
        } else {

            // On success the entry is removed under the class lock and the listeners are called
            // afterward, outside it, so listener code never runs while the lock is held; only
            // bitmap listeners are called on this path.
            FetchThumbnailJob.BitmapListener listener1 = (thumbnailId, bitmap) -> {
                final JobListeners listeners;
                synchronized (ThumbnailFetchService.class) {
                    listeners = jobListenersMap.remove(media.getThumbnailId());
                }
                // A null entry means the entry was already removed, so listeners are not called
                // twice.
                if (listeners == null) {
                    return;
                }

                Dispatch.async.main(() -> {
                    for (BitmapListener l : listeners.bitmapListeners) {
                        l.onThumbnailFetched(issueIdentifier, thumbnailId, bitmap);
                    }
                });
            };

            // The anonymous subclass sends job failure to finishFailedJob with the same map key
            // used here.
            postJob(media.getThumbnailId(), new JobListeners(listener), new FetchThumbnailJob(issueIdentifier, size, size, listener1, media) {

                @Override
                public void onFailed() {
                    finishFailedJob(issueIdentifier, media.getThumbnailId());
                }
            });
        }
    }

    public static void fetchThumbnail(IssueIdentifier issueIdentifier, int size, Media media, BitmapListener listener) {
        doFetchThumbnail(issueIdentifier, size, listener, media);
    }

    public static void fetchThumbnail(final IssueIdentifier issueIdentifier, Media media, final BitmapListener listener) {
        // The default is 300 dp converted to pixels for the current screen density.
        int desiredImageWidthPx = ViewUtils.dpToPx(300);
        doFetchThumbnail(issueIdentifier, desiredImageWidthPx, listener, media);
    }

    private static synchronized void finishFailedJob(final IssueIdentifier issueIdentifier, String thumbnail) {
        final JobListeners jobListeners = jobListenersMap.get(thumbnail);
        if (jobListeners == null) {
            return;
        }

        // The entry is removed before dispatching, so a request made during the failure callbacks
        // starts a fresh job instead of joining this failed one.
        jobListenersMap.remove(thumbnail);

        // Both kinds of listener are told of the failure on the main thread.
        Dispatch.async.main(() -> {
            for (BitmapListener l : jobListeners.bitmapListeners) {
                l.onThumbnailFetchFailed(issueIdentifier);
            }
            for (CustomListener l : jobListeners.customListeners) {
                l.onThumbnailFetchFailed(issueIdentifier);
            }
        });
    }

    private static synchronized void postJob(String imageSource, JobListeners jobListeners, FetchThumbnailJob job) {

        // The entry is added before the job is posted, so a job that finishes at once still finds
        // its listeners.
        jobListenersMap.put(imageSource, jobListeners);

        Activity currentActivity = SyneniaReaderApplication.getCurrentActivity();
        // If the current activity is a BaseFragmentActivity, the job goes to that activity's
        // thread; otherwise, including when no activity is current, it runs on the background
        // dispatcher.
        if (currentActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) currentActivity).postToActivityThread(job);
        }
        else {
            Dispatch.async.bg(job);
        }
    }

    public interface BitmapListener {

        void onThumbnailFetched(IssueIdentifier issueIdentifier, String thumbnailId, Bitmap bitmap);

        void onThumbnailFetchFailed(IssueIdentifier issueIdentifier);
    }

    public interface CustomListener {

        void onThumbnailFetched(IssueIdentifier issueIdentifier, String imageSource);

        void onThumbnailFetchFailed(IssueIdentifier issueIdentifier);
    }

    /**
     * Holds the listeners for one thumbnail id; each constructor starts the matching list with a
     * single listener.
     */
    public static class JobListeners {

        public final List<BitmapListener> bitmapListeners = new LinkedList<>();
        public final List<CustomListener> customListeners = new LinkedList<>();

        public JobListeners(BitmapListener bitmapListener) {
            bitmapListeners.add(bitmapListener);
        }

        public JobListeners(CustomListener customListener) {
            customListeners.add(customListener);
        }

        public void addListener(BitmapListener bitmapListener) {
            // contains compares with equals, so a listener added twice to one running job is
            // called only once.
            if (!bitmapListeners.contains(bitmapListener)) {
                bitmapListeners.add(bitmapListener);
            }
        }

        public void addListener(CustomListener customListener) {
            if (!customListeners.contains(customListener)) {
                customListeners.add(customListener);
            }
        }
    }
}
