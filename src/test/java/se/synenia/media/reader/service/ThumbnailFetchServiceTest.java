/*
 * The test starts the local server and the start page, then takes the first of the latest issues.
 * It requests that issue's thumbnail twice at width 120, and each listener records the issue id
 * and the bitmap width. It polls until two entries arrive and then deletes the issue's stored
 * files.
 */
package se.synenia.media.reader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * An issue's thumbnail, fetched through ThumbnailFetchService from the start page: the bitmap
 * reaches the listener on the main thread, and a second request for the same thumbnail while the
 * first runs joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailFetchServiceTest {

    @Test
    public void thumbnailReachesEveryListener() throws Exception {
        LocalContentServer.start();
        Robolectric.buildActivity(StartPageActivity.class).setup();
        // The first issue returned is used; if the list is empty, get(0) throws.
        IssueInfo info = PrenlyIssueManager.getInstance().requestLatestIssues(3, 1, Collections.emptyList()).data.get(0);
        List<String> fetched = Collections.synchronizedList(new ArrayList<>());
        ThumbnailFetchService.fetchThumbnail(info.getIdentifier(), 120, info.getThumbnail(), listener(fetched));
        ThumbnailFetchService.fetchThumbnail(info.getIdentifier(), 120, info.getThumbnail(), listener(fetched));
        // Sleeps first and then idles, so a bitmap posted during the pause is delivered on the
        // same pass. The wait is at most 200 × 50 ms, about 10 seconds, and on timeout the
        // equality check below fails.
        for (int i = 0; i < 200 && fetched.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "3001 120" is the issue id and the bitmap width. A failure would record "failed", and a
        // missing answer would leave one entry; either breaks the equality.
        assertEquals(List.of("3001 120", "3001 120"), fetched);
        // Deletes the thumbnail files so they do not carry over to other tests.
        StorageUtils.deleteIssue(info.getIdentifier());
    }

    private static ThumbnailFetchService.BitmapListener listener(List<String> fetched) {
        return new ThumbnailFetchService.BitmapListener() {
            @Override
            public void onThumbnailFetched(IssueIdentifier issueIdentifier, String thumbnailId, Bitmap bitmap) {
                // Any delivery off the main thread fails the test here.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                fetched.add(issueIdentifier.getIssueId() + " " + bitmap.getWidth());
            }

            @Override
            public void onThumbnailFetchFailed(IssueIdentifier issueIdentifier) {
                // This entry never matches the expected list, so any failed fetch shows up in the
                // assertion.
                fetched.add("failed");
            }
        };
    }
}
