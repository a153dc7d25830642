/*
 * Turns archive search results from the API into domain search entries. convertSearchEntryResponse
 * maps each result through convertSearchEntryTo, which assembles one entry from its nested issue,
 * section, replica, article, title, hit boxes and media. Apart from the hit boxes, each nested
 * part is converted by a helper in this class, and each of those helpers returns null when its
 * part is missing. The total count is copied from the response and not derived from the converted
 * list. The private constructor limits the class to static use.
 */
package se.synenia.media.reader.api.rest.converters;

import java.util.List;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.ArchiveSearchEntry;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.archive.SearchArticle;
import se.synenia.domain.model.archive.SearchIssue;
import se.synenia.domain.model.archive.SearchReplica;
import se.synenia.domain.model.archive.SearchSection;
import se.synenia.domain.model.archive.SearchTitle;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenlyapi.api.model.ArchiveSearchEntryTO;
import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO;
import se.synenia.prenlyapi.api.model.MediaTO;
import se.synenia.prenlyapi.api.model.SearchArticleTO;
import se.synenia.prenlyapi.api.model.SearchIssueTO;
import se.synenia.prenlyapi.api.model.SearchReplicaTO;
import se.synenia.prenlyapi.api.model.SearchSectionTO;
import se.synenia.prenlyapi.api.model.SearchTitleTO;

public class SearchEntryConverter {

    private SearchEntryConverter() {
    }

    public static SearchIssue convertIssueTo(SearchIssueTO to) {
        if (to == null) { return null; }

        return new SearchIssue(to.getId(),
                to.getPublicationDate(),
                to.getDefaultView());
    }

    public static SearchArticle convertSearchArticleTO(SearchArticleTO to) {
        if (to == null) { return null; }

        return new SearchArticle(to.getId(),
                to.getArticleVersionId(),
                to.getSpreadNo(),
                to.getPageNo(),
                to.getAuthors());
    }

    public static ArchiveSearchResult convertSearchEntryResponse(ArchiveSearchResultTO to) {
        // The response itself must be non-null, because its results and total are read directly;
        // individual entries are null-checked only inside convertSearchEntryTo.
        List<ArchiveSearchEntry> entries = ArrayUtils.convert(to.getSearchResults(), entryTo -> convertSearchEntryTo(entryTo));
        return new ArchiveSearchResult(entries, to.getTotalCount());
    }

    public static ArchiveSearchEntry convertSearchEntryTo(ArchiveSearchEntryTO to) {
        if (to == null) return null;

        // The hit boxes are the one nested part converted outside this class, through
        // ReplicaPageBoxConverterKt.
        ArchiveSearchEntry resultEntry = new ArchiveSearchEntry(to.getDescription(),
                to.getExcerpt(),
                to.getHeadline(),
                to.getType(),
                convertIssueTo(to.getIssue()),
                convertSectionTo(to.getSection()),
                convertSearchReplicaTo(to.getReplica()),
                convertSearchArticleTO(to.getArticle()),
                convertSearchTitleTO(to.getTitle()),
                ReplicaPageBoxConverterKt.convertHitBoxesTO(to.getHitBoxes()),
                convertToMedia(to.getMedia()));

        return resultEntry;
    }

    public static SearchReplica convertSearchReplicaTo(SearchReplicaTO to) {
        if (to == null) { return null; }

        return new SearchReplica(to.getSpreadId(),
                to.getSpreadNo(),
                to.getPageNo());
    }

    public static SearchTitle convertSearchTitleTO(SearchTitleTO to) {
        if (to == null) { return null; }

        return new SearchTitle(to.getId(), to.getName());
    }

    public static SearchSection convertSectionTo(SearchSectionTO to) {
        if (to == null) { return null; }

        // The section's id and name are read as fields, not through getters.
        return new SearchSection(to.id, to.name);
    }

    public static Media convertToMedia(final MediaTO to) {
        // This is the same mapping as IssueInfoConverter.convertToMedia: the checksum, thumbnail
        // URL and URL are copied, and the last two Media arguments are fixed at null and 0.
        return null == to ? null : new Media(to.getChecksum(), to.getThumbnailUrl(), to.getUrl(), null, 0);
    }
}
