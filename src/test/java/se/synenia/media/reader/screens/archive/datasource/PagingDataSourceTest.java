/*
 * Tests the two paged archive sources, IssueDataSource and SearchDataSource, by giving each a
 * fetcher lambda of (query, offset, limit) that serves in-memory lists and records what it is
 * asked for. Each test calls loadNext and then blocks on the source's page stream, filtered to the
 * state it expects, with a five-second timeout so that a source that never reaches that state
 * fails the test instead of hanging it. Together the tests check page sizes, totals and the
 * finished flag, a retry after a failed page, how the offset advances past dropped search entries,
 * and that each source gets its own request id.
 */
package se.synenia.media.reader.screens.archive.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.archive.ArchiveSearchEntry;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.screens.archive.datasource.issue.IssueDataSource;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.search.SearchDataSource;

/**
 * The paged archive sources against in-memory issue and search lists.
 */
public class PagingDataSourceTest {

    /**
     * Every issue gets 7 as the first identifier value, the same value the tests' IssueQuery
     * lists.
     */
    private static IssueInfo issue(String id) {
        IssueInfo info = new IssueInfo();
        info.identifier = new IssueIdentifier(7, id);
        return info;
    }

    /**
     * The ids run "issue-0" to "issue-(count-1)" in list order, so the item at position i should
     * carry id "issue-i", which lets a test check which slice a page came from.
     */
    private static List<IssueInfo> issues(int count) {
        List<IssueInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(issue("issue-" + i));
        }
        return list;
    }

    /**
     * The first state after the given one that is not loading.
     */
    private static PageData<SearchSourceItem> settled(PagingDataSource<SearchSourceItem> source) {
        // Only states that are not loading and that either have a total (a page arrived) or a
        // failed last page pass, so the initial empty state with no total is skipped; the timeout
        // turns a stuck source into an error instead of a blocked test.
        return source.getPageStream()
                .filter(page -> !page.isLoading() && (page.isTotalEntriesExists() || page.isFailedLoadingLastPage()))
                .timeout(5, TimeUnit.SECONDS)
                .blockingFirst();
    }

    @Test
    public void issuesArePagedUntilTheTotalIsReached() {
        List<IssueInfo> all = issues(45);
        List<int[]> requests = new ArrayList<>();
        IssueQuery query = new IssueQuery(Collections.singletonList(7), null, null);
        // The fetcher records each (offset, limit) pair, clamps the slice to the list's end and
        // always reports 45 as the total; with offset 40 and limit 20 the end is min(45, 60) = 45,
        // so the third page holds 5 issues.
        IssueDataSource source = new IssueDataSource((q, offset, limit) -> {
            requests.add(new int[]{offset, limit});
            int end = Math.min(all.size(), offset + limit);
            return DataResult.success(new IssueCollectionResult(new ArrayList<>(all.subList(offset, end)), all.size()));
        }, query);

        // The test expects a new subscriber to get the current state at once, here the one before
        // any request.
        PageData<SearchSourceItem> initial = source.getPageStream().blockingFirst();
        assertTrue(initial.getItems().isEmpty());
        assertFalse(initial.isTotalEntriesExists());

        source.loadNext();
        PageData<SearchSourceItem> first = settled(source);
        // A first page of 20 from 45 shows the page size the later offsets 20 and 40 follow from.
        assertEquals(20, first.getItems().size());
        assertEquals(45, first.getTotalEntries());
        assertFalse(first.isFinished());
        assertEquals(issue("issue-0").identifier,
                ((SearchSourceItem.IssueItem) first.getItems().get(0)).getIssueInfo().identifier);

        source.loadNext();
        source.getPageStream().filter(page -> page.getItems().size() == 40 && !page.isLoading())
                .timeout(5, TimeUnit.SECONDS).blockingFirst();
        source.loadNext();
        PageData<SearchSourceItem> last = source.getPageStream()
                .filter(page -> page.getItems().size() == 45 && !page.isLoading())
                .timeout(5, TimeUnit.SECONDS).blockingFirst();
        // Finished once the 45 items held match the total of 45.
        assertTrue(last.isFinished());

        // A finished source asks for nothing more.
        source.loadNext();
        // Three requests, so the fourth loadNext on a finished source did not reach the fetcher.
        assertEquals(3, requests.size());
        assertEquals(0, requests.get(0)[0]);
        assertEquals(20, requests.get(1)[0]);
        assertEquals(40, requests.get(2)[0]);
        // The last request still asks for a full page of 20, not the 5 issues left.
        assertEquals(20, requests.get(2)[1]);
    }

    @Test
    public void aFailedPageIsShownAndLoadedAgainOnRetry() {
        // The first call fails and every later one returns 3 issues with a total of 3.
        AtomicInteger calls = new AtomicInteger();
        IssueDataSource source = new IssueDataSource((q, offset, limit) -> {
            if (calls.getAndIncrement() == 0) {
                return DataResult.failure(new Exception("offline"));
            }
            return DataResult.success(new IssueCollectionResult(issues(3), 3));
        }, new IssueQuery(Collections.singletonList(7), null, null));

        source.loadNext();
        PageData<SearchSourceItem> failed = settled(source);
        assertTrue(failed.isFailedLoadingLastPage());
        assertNotNull(failed.getErrorLoadingLastPage());
        // A failed page leaves the source unfinished, so the next loadNext asks for the same page
        // again.
        assertFalse(failed.isFinished());

        source.loadNext();
        PageData<SearchSourceItem> loaded = source.getPageStream()
                .filter(page -> page.isTotalEntriesExists() && !page.isLoading())
                .timeout(5, TimeUnit.SECONDS).blockingFirst();
        // The successful retry clears the error, and 3 of 3 items makes the source finished.
        assertNull(loaded.getErrorLoadingLastPage());
        assertEquals(3, loaded.getItems().size());
        assertTrue(loaded.isFinished());
    }

    @Test
    public void emptySearchEntriesAreDroppedButCountTowardsTheOffset() {
        // The same entry object fills every non-null slot of each page.
        ArchiveSearchEntry entry = new ArchiveSearchEntry(null, "excerpt", "headline", "article", null, null, null, null,
                null, Collections.emptyList(), null);
        List<Integer> offsets = new ArrayList<>();
        SearchDataSource source = new SearchDataSource((q, offset, limit) -> {
            offsets.add(offset);
            List<ArchiveSearchEntry> entries = new ArrayList<>();
            for (int i = 0; i < limit; i++) {
                // Even positions get the entry and odd ones null, so a page of limit 20 holds 10
                // entries and 10 nulls.
                entries.add(i % 2 == 0 ? entry : null);
            }
            return DataResult.success(new ArchiveSearchResult(entries, 100));
        }, new SearchQuery(Arrays.asList(1, 2), "news", null, null));

        source.loadNext();
        PageData<SearchSourceItem> first = settled(source);
        // Only the 10 non-null entries become items, and with 10 of a total of 100 the source is
        // not finished.
        assertEquals(10, first.getItems().size());
        assertFalse(first.isFinished());
        source.loadNext();
        source.getPageStream().filter(page -> page.getItems().size() == 20 && !page.isLoading())
                .timeout(5, TimeUnit.SECONDS).blockingFirst();
        // The second offset is 20, not 10: the offset moves on by the entries the fetcher
        // returned, nulls included, not by the items kept.
        assertEquals(Arrays.asList(0, 20), offsets);
    }

    @Test
    public void eachSourceHasItsOwnRequestId() {
        IssueQuery query = new IssueQuery(Collections.singletonList(7), null, null);
        // Both fetchers fail if called, but no loadNext is made, so only the initial states are
        // compared.
        IssueDataSource one = new IssueDataSource((q, o, l) -> DataResult.failure(new Exception()), query);
        IssueDataSource two = new IssueDataSource((q, o, l) -> DataResult.failure(new Exception()), query);
        assertNotEquals(one.getPageStream().blockingFirst().getRequestId(), two.getPageStream().blockingFirst().getRequestId());
    }
}
