package se.synenia.media.reader.database;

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
import se.synenia.media.reader.utils.AppContextHolder;

/**
 * The interstitial ad tables through AdsDataSource on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsDataSourceTest {

    private AdsDataSource dataSource;

    @Before
    public void setUp() {
        AppContextHolder.set(RuntimeEnvironment.getApplication());
        dataSource = new AdsDataSource();
    }

    @Test
    public void savedAdsAreLoadedBackWithinTheirCacheTime() {
        InterstitialAd first = new InterstitialAd("a1", "First", Arrays.asList(2, 5), Collections.singletonList(1),
                3, "<p/>", null);
        InterstitialAd second = new InterstitialAd("a2", "Second", Collections.emptyList(), Collections.emptyList(),
                3, null, "<l/>");
        dataSource.saveAds(new TitleInterstitialAd(3, Arrays.asList(first, second)), 1000);

        TitleInterstitialAd loaded = dataSource.getAds(3, 900, 1100);
        assertEquals(3, loaded.getTitleId());
        assertEquals(Arrays.asList(first, second), loaded.getInterstitialAds());
        assertEquals(first, dataSource.getInterstitialAd("a1"));
        // Outside the window, or another title: nothing.
        assertNull(dataSource.getAds(3, 1001, 1100));
        assertNull(dataSource.getAds(4, 900, 1100));
    }

    @Test
    public void clearEntriesRangeDropsExpiredTitlesAndTheirAdsAndKeepsTheRest() {
        dataSource.saveAds(new TitleInterstitialAd(1, Collections.singletonList(
                new InterstitialAd("old", "Old", Collections.singletonList(1), Collections.emptyList(), 1, null, null))), 100);
        dataSource.saveAds(new TitleInterstitialAd(2, Collections.singletonList(
                new InterstitialAd("new", "New", Collections.singletonList(1), Collections.emptyList(), 2, null, null))), 150);

        assertEquals(1, dataSource.clearEntriesRange(120, 200));

        assertNull(dataSource.getAds(1, 0, 1000));
        assertNull(dataSource.getInterstitialAd("old"));
        assertEquals("new", dataSource.getAds(2, 0, 1000).getInterstitialAds().get(0).getId());
    }
}
