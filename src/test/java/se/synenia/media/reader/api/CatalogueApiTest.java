package se.synenia.media.reader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.archive.ArchiveSearchEntry;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.api.rest.converters.IssueInfoConverter;
import se.synenia.media.reader.api.rest.converters.SearchEntryConverter;
import se.synenia.media.reader.api.rest.converters.TitleConverter;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.prenlyapi.api.ContextTokenAwarePrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;
import unnamed.RestClientFactory;

/**
 * The catalogue as the app reads it from the local content server: the REST clients of
 * RestClientFactory under Config.baseUrl, their answers through the app's converters.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueApiTest {

    private static ContextTokenAwarePrenlyRestApi catalogue;
    private static PrenlyRestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalContentServer.start();
        RestClientFactory factory = new RestClientFactory(Config.baseUrl + "/api/native-reader/v1/");
        catalogue = factory.createTokenAwareApi(Collections::emptyMap, () -> "");
        api = factory.createApi(Collections::emptyMap, () -> "");
    }

    @Test
    public void titlesWithThePreferredOne() {
        List<Title> titles = catalogue.getTitles(2).map(TitleConverter::convertAvailableTitlesListResponse).blockingFirst();
        assertEquals(3, titles.size());
        assertEquals("Weekend Magazine", titles.get(1).getName());
        assertTrue(titles.get(1).isUserPreferredOption());
        assertEquals(1, titles.stream().filter(Title::isUserPreferredOption).count());
    }

    @Test
    public void issueListsLatestByIdsAndCollectionPages() {
        List<IssueInfo> latest = catalogue.getLatestIssues(1, 2)
                .map(list -> IssueInfoConverter.convertIssueInfos(list.getIssues())).blockingFirst();
        assertEquals(Arrays.asList("1003", "1002"), ids(latest));

        List<IssueInfo> byIds = catalogue.getIssuesLatest(1, new CommaSeparatedList<>(Arrays.asList("1001", "1003")))
                .map(list -> IssueInfoConverter.convertIssueInfos(list.getIssues())).blockingFirst();
        assertEquals(Arrays.asList("1003", "1001"), ids(byIds));

        CommaSeparatedList<Integer> titles = new CommaSeparatedList<>(Arrays.asList(1, 2));
        IssueCollectionResult first = catalogue.getIssueCollection(titles, 3, 0, null, null)
                .map(IssueInfoConverter::convertIssueCollection).blockingFirst();
        IssueCollectionResult last = catalogue.getIssueCollection(titles, 3, 3, null, null)
                .map(IssueInfoConverter::convertIssueCollection).blockingFirst();
        assertEquals(5, first.getTotalCount());
        assertEquals(Arrays.asList("2002", "1003", "1002"), ids(first.getIssues()));
        assertEquals(Arrays.asList("1001", "2001"), ids(last.getIssues()));
        IssueCollectionResult may = catalogue.getIssueCollection(titles, 10, 0, "2024-05-02", "2024-05-03")
                .map(IssueInfoConverter::convertIssueCollection).blockingFirst();
        assertEquals(Arrays.asList("1003", "1002"), ids(may.getIssues()));
    }

    @Test
    public void archiveSearchByTextTitlesDatesAndPages() {
        CommaSeparatedList<Integer> harbour = new CommaSeparatedList<>(Collections.singletonList(1));
        ArchiveSearchResult all = search(harbour, "bridge", null, null, 20, 0);
        assertTrue(all.getTotalCount() >= 2);
        for (ArchiveSearchEntry entry : all.getEntries()) {
            assertEquals(1, entry.getTitle().getId());
            assertTrue(entry.getExcerpt().toLowerCase().contains("bridge"));
        }
        assertTrue(headlines(all).contains("Harbour bridge reopens"));
        assertTrue(headlines(all).contains("Bridge traffic doubles"));

        ArchiveSearchResult fromMay2 = search(harbour, "bridge", "2024-05-02", null, 20, 0);
        assertTrue(headlines(fromMay2).contains("Bridge traffic doubles"));
        assertTrue(!headlines(fromMay2).contains("Harbour bridge reopens"));
        for (ArchiveSearchEntry entry : fromMay2.getEntries()) {
            assertTrue(!entry.getIssue().getPublicationDate().isBefore(new LocalDate(2024, 5, 2)));
        }

        ArchiveSearchResult second = search(harbour, "bridge", null, null, 1, 1);
        assertEquals(all.getTotalCount(), second.getTotalCount());
        assertEquals(1, second.getEntries().size());
        assertEquals(all.getEntries().get(1).getHeadline(), second.getEntries().get(0).getHeadline());

        ArchiveSearchResult sports = search(new CommaSeparatedList<>(Collections.singletonList(3)), "bridge", null, null, 20, 0);
        assertTrue(headlines(sports).isEmpty() || sports.getEntries().stream().allMatch(e -> e.getTitle().getId() == 3));
    }

    private static ArchiveSearchResult search(CommaSeparatedList<Integer> titleIds, String text, String from, String to,
                                              int limit, int offset) {
        return api.getSearchIssues(titleIds, text, from, to, limit, offset)
                .map(SearchEntryConverter::convertSearchEntryResponse).blockingFirst();
    }

    private static List<String> headlines(ArchiveSearchResult result) {
        return result.getEntries().stream().map(ArchiveSearchEntry::getHeadline).collect(java.util.stream.Collectors.toList());
    }

    private static List<String> ids(List<IssueInfo> issues) {
        return issues.stream().map(IssueInfo::getId).collect(java.util.stream.Collectors.toList());
    }
}
