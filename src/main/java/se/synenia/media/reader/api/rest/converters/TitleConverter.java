/*
 * Builds Title models from the list of available titles returned by the API. Fields and flags are
 * copied one for one, and the nested thumbnail and sharing objects are converted inline. Each
 * Title is created with a new, empty issue list.
 */
package se.synenia.media.reader.api.rest.converters;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleSharing;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO;
import se.synenia.prenlyapi.api.model.AvailableTitlesTO;

public class TitleConverter {

    public static List<Title> convertAvailableTitlesListResponse(AvailableTitlesListResponseTO to) {
        // The response must be non-null, because its title list is read directly.
        return ArrayUtils.convert(to.getTitles(), availableTitles -> convertAvailableTitlesTo(availableTitles));
    }

    public static Title convertAvailableTitlesTo(AvailableTitlesTO to) {
        if (to == null) { return null; }

        // A new list is made on each call, so two converted titles never receive the same list
        // instance from here.
        List<Issue> issueList = new ArrayList<>();

        // Thumbnail and sharing are dereferenced with no null check, so each transfer object must
        // supply both. The Media is built as in the other converters, with null and 0 as its last
        // two arguments.
        return new Title(issueList,
                to.getId(),
                to.getName(),
                to.getLocale(),
                to.getDefaultTemplateId(),
                to.getType(),
                to.getSlug(),
                to.getDescription(),
                to.getSortorder(),
                to.isUserSearchable(),
                to.isPreselectedInArchive(),
                to.isPreselectedInAutomaticDownloads(),
                to.isVisibleInArchive(),
                to.isUserPreferredOption(),
                to.isVisibleInAutomaticDownloads(),
                to.isEnabledInTitlePages(),
                new Media(to.getThumbnail().getChecksum(),
                        to.getThumbnail().getThumbnailUrl(),
                        to.getThumbnail().getUrl(),
                        null,
                        0),
                new TitleSharing(to.getSharing().getArticleSharingEnabled(),
                        to.getSharing().getSpreadSharingEnabled()));
    }
}
