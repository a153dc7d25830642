/*
 * Saves two titles' ads at different clock times through AdsDbStorage, then checks loads by title
 * and by ad id, the cache-time cutoff and clearOldItems. The clock is a lambda over the field now,
 * so each step sets now before it calls the storage. dataSource is kept so the test can read rows
 * directly, without the storage's age check.
 */
package se.synenia.media.reader.ads.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.database.AdsDataSource;
import se.synenia.media.reader.time.TimeManager;

/**
 * Interstitial ads through AdsDbStorage and AdsDataSource on Robolectric's SQLite, with a clock
 * the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsDbStorageTest {

    private long now;
    private AdsDataSource dataSource;
    private AdsDbStorage storage;

    @Before
    public void setUp() {
        // The lambda reads the field at each call, so later changes to now reach the storage.
        TimeManager clock = () -> now;
        dataSource = new AdsDataSource();
        storage = new AdsDbStorage(clock, dataSource);
    }

    @Test
    public void savedAdsAreLoadedBackAndClearOldItemsDropsOnlyExpiredOnes() {
        InterstitialAd first = new InterstitialAd("a1", "First", Arrays.asList(2, 5), Collections.singletonList(1),
                3, "<p/>", null);
        InterstitialAd second = new InterstitialAd("a2", "Second", Collections.emptyList(), Collections.emptyList(),
                3, null, "<l/>");
        InterstitialAd old = new InterstitialAd("old", "Old", Collections.singletonList(1), Collections.emptyList(),
                1, null, null);

        // Title 1 is saved at 10000 and title 3 at 14000; the loads below run with now still at
        // 14000.
        now = 10000;
        storage.saveInterstitialAds(new TitleInterstitialAd(1, Collections.singletonList(old))).blockingAwait();
        now = 14000;
        storage.saveInterstitialAds(new TitleInterstitialAd(3, Arrays.asList(first, second))).blockingAwait();

        TitleInterstitialAd loaded = storage.loadInterstitialAds(3).blockingFirst();
        assertEquals(3, loaded.getTitleId());
        assertEquals(Arrays.asList(first, second), loaded.getInterstitialAds());
        assertEquals(first, storage.loadInterstitialAd("a1").blockingFirst());
        // Title 1 was saved more than an hour before now: past its cache time, so not loaded.
        storage.loadInterstitialAds(1).test().assertNoValues().assertComplete();
        // The data source still returns the expired ad, so the age check belongs to the storage's
        // load, not to the table.
        assertEquals(old, dataSource.getInterstitialAd("old"));

        storage.clearOldItems().blockingAwait();

        // clearOldItems deletes the expired row but keeps both of title 3's ads.
        assertNull(dataSource.getInterstitialAd("old"));
        assertEquals(Arrays.asList(first, second), storage.loadInterstitialAds(3).blockingFirst().getInterstitialAds());
    }
}
