/*
 * Checks the catalogue calls of the app's API router against the local content server, which the
 * class-level setup starts before any test runs. Each test takes the router singleton as the
 * application configured it and makes a request. It unwraps the Observable through data(), which
 * blocks for the first DataResult, fails with the error's text unless it is a success, and returns
 * the payload. The ids and headlines helpers turn results into plain string lists, so order and
 * membership are compared with list equality.
 */
package se.synenia.media.reader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.archive.ArchiveSearchEntry;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.api.router.PrenlyApiRouter;

/**
 * The catalogue as the app reads it from the local content server: through PrenlyApiRouter as
 * the application's onCreate set it up.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueApiTest {

    /**
     * Runs once for the class; start() launches a server only when none is marked as running in
     * this JVM, so a server started by another test class is reused.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalContentServer.start();
    }

    @Test
    public void titlesWithThePreferredOne() {
        // Asks for all titles with title 2 as the preferred one; the server answers with three
        // titles.
        List<Title> titles = data(PrenlyApiRouter.getInstance()
                .requestTitles(new TitlesRequestParams.Builder().setPreferredTitleId(2).build()));
        assertEquals(3, titles.size());
        assertEquals("Weekend Magazine", titles.get(1).getName());
        // The second entry carries the preferred flag, and the count below shows that a second
        // title carries it too.
        assertTrue(titles.get(1).isUserPreferredOption());
        // The options are the titles the data marks (the main ones), not the one asked for alone.
        assertEquals(2, titles.stream().filter(Title::isUserPreferredOption).count());
    }

    @Test
    public void issueListsLatestByIdsAndCollectionPages() {
        PrenlyApiRouter router = PrenlyApiRouter.getInstance();
        // Title 1's two latest issues come newest first; requestIssues returns them in the
        // server's order, not the order asked, so asking for 1001, 1003 yields 1003, 1001.
        assertEquals(Arrays.asList("1003", "1002"), ids(data(router.requestLatestIssues(1, 2))));
        assertEquals(Arrays.asList("1003", "1001"), ids(data(router.requestIssues(1, Arrays.asList("1001", "1003")))));

        List<Integer> titles = Arrays.asList(1, 2);
        // Pages of three over titles 1 and 2 together: offset 0 is the first page and offset 3 the
        // second, so with six issues in total the two pages cover all of them, the titles
        // interleaved (2002 first, 2001 last).
        IssueCollectionResult first = data(router.requestIssueCollection(titles, 3, 0, null, null));
        IssueCollectionResult last = data(router.requestIssueCollection(titles, 3, 3, null, null));
        assertEquals(6, first.getTotalCount());
        assertEquals(Arrays.asList("2002", "1003", "1002"), ids(first.getIssues()));
        assertEquals(Arrays.asList("1001", "1000", "2001"), ids(last.getIssues()));
        // A date window from 2 to 3 May 2024 with room for ten keeps just 1003 and 1002.
        IssueCollectionResult may = data(router.requestIssueCollection(titles, 10, 0,
                new LocalDate(2024, 5, 2), new LocalDate(2024, 5, 3)));
        assertEquals(Arrays.asList("1003", "1002"), ids(may.getIssues()));
    }

    @Test
    public void archiveSearchByTextTitlesDatesAndPages() {
        List<Integer> harbour = Collections.singletonList(1);
        // Searches title 1 with room for twenty hits: every hit belongs to title 1 and has the
        // term in its excerpt, compared in lower case.
        ArchiveSearchResult all = search(harbour, 20, 0, null);
        assertTrue(all.getTotalCount() >= 2);
        for (ArchiveSearchEntry entry : all.getEntries()) {
            assertEquals(1, entry.getTitle().getId());
            assertTrue(entry.getExcerpt().toLowerCase().contains("bridge"));
        }
        assertTrue(headlines(all).containsAll(Arrays.asList("Harbour bridge reopens", "Bridge traffic doubles")));

        // From 2 May onward the later headline stays, the earlier one drops, and no entry's issue
        // is dated before that day.
        ArchiveSearchResult fromMay2 = search(harbour, 20, 0, new LocalDate(2024, 5, 2));
        assertTrue(headlines(fromMay2).contains("Bridge traffic doubles"));
        assertFalse(headlines(fromMay2).contains("Harbour bridge reopens"));
        for (ArchiveSearchEntry entry : fromMay2.getEntries()) {
            assertFalse(entry.getIssue().getPublicationDate().isBefore(new LocalDate(2024, 5, 2)));
        }

        // Limit 1 at offset 1 returns only the second hit of the full search, while the total
        // count still reports every match.
        ArchiveSearchResult second = search(harbour, 1, 1, null);
        assertEquals(all.getTotalCount(), second.getTotalCount());
        assertEquals(Collections.singletonList(all.getEntries().get(1).getHeadline()), headlines(second));

        // Title 3 is checked for filtering only; allMatch also holds when there are no hits at
        // all.
        assertTrue(search(Collections.singletonList(3), 20, 0, null).getEntries().stream()
                .allMatch(e -> e.getTitle().getId() == 3));
    }

    /**
     * Searches the fixed term bridge; the last argument is always passed as null.
     */
    private static ArchiveSearchResult search(List<Integer> titleIds, int limit, int offset, LocalDate from) {
        return data(PrenlyApiRouter.getInstance().searchArchiveItems(titleIds, "bridge", limit, offset, from, null));
    }

    /**
     * Also used by RepositoryNetworkTest through a static import; blockingFirst waits for the
     * first emission only, and the assertion message is the error's text, or the string null when
     * there is no error.
     */
    static <T> T data(Observable<DataResult<T>> call) {
        DataResult<T> result = call.blockingFirst();
        assertTrue(String.valueOf(result.error), result.indicatesSuccess());
        return result.data;
    }

    private static List<String> headlines(ArchiveSearchResult result) {
        return result.getEntries().stream().map(ArchiveSearchEntry::getHeadline).collect(Collectors.toList());
    }

    private static List<String> ids(List<IssueInfo> issues) {
        return issues.stream().map(IssueInfo::getId).collect(Collectors.toList());
    }
}
