/*
 * Writes an issue's info through IssueInfoUtil, then changes its offline and download fields
 * through the cache's own writer. After each commit it checks what IssueInfoCache returns, which
 * issues it lists as downloaded, and what the title's JSON file holds. The issue joins the
 * downloaded list once the offline, media and date fields are committed, and leaves it when the
 * offline flag alone is cleared.
 */
package se.synenia.media.reader.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * IssueInfos committed through IssueInfoUtil's writer, read back from IssueInfoCache and from
 * the file it saves.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueInfoCacheTest {

    @Before
    public void setUp() {
    }

    @Test
    public void committedInfoIsReadBackAndListedAsDownloadedOnceMarked() throws Exception {
        // Title 5, issue issue-1; the info's trailing fields are left null.
        IssueIdentifier id = new IssueIdentifier(5, "issue-1");
        IssueInfo info = new IssueInfo("issue-1", 12, 5, "Monday", "monday",
                new LocalDate(2024, 5, 6), null, null, null, null, null);
        // Marks the issue read in the same commit that first stores it.
        IssueInfoUtil.INSTANCE.getWriter(info).setRead(true).commit();

        IssueInfo cached = IssueInfoCache.get(id);
        assertNotNull(cached);
        assertEquals("Monday", cached.mName);
        assertEquals(new LocalDate(2024, 5, 6), cached.getPublicationDate());
        assertTrue(cached.isRead());
        // Another issue id under the same title is absent, and a stored, read issue is not yet
        // listed as downloaded.
        assertNull(IssueInfoCache.get(new IssueIdentifier(5, "issue-2")));
        assertTrue(IssueInfoCache.getDownloadedIssues().isEmpty());

        DateTime downloaded = new DateTime(2024, 5, 6, 8, 0);
        IssueInfoCache.getWriter(id).setAvailableOffline(true).setMediaDownloaded(true)
                .setDownloadedDate(downloaded).commit();
        List<IssueInfo> downloadedIssues = IssueInfoCache.getDownloadedIssues();
        assertEquals(1, downloadedIssues.size());
        assertEquals(id, downloadedIssues.get(0).getIdentifier());

        // The title's saved file holds the same info.
        List<IssueInfo> stored = IssueInfoUtil.INSTANCE.readJsonList(
                FileUtility.fileGetContents(StorageUtils.getIssueInfoDir() + "5.json"));
        // The file is named after the title id (5.json) in the issue info directory and holds just
        // the one entry.
        assertEquals(1, stored.size());
        assertEquals(id, stored.get(0).getIdentifier());
        assertTrue(stored.get(0).isAvailableOffline());
        assertTrue(stored.get(0).isRead());
        // isEqual compares instants, so the date read from the file matches even if it comes back
        // in another time zone.
        assertTrue(downloaded.isEqual(stored.get(0).getDownloadedDate()));

        // getWriterOrNull is chained directly because the issue is already cached at this point.
        IssueInfoCache.getWriterOrNull(id).setAvailableOffline(false).commit();
        assertTrue(IssueInfoCache.getDownloadedIssues().isEmpty());
        assertFalse(IssueInfoCache.get(id).isAvailableOffline());
    }
}
