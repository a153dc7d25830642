/*
 * Converts issue-related API transfer objects (issues, issue summaries, parts, metadata, teasers,
 * media and videos) into domain models. Each single-object method returns null for a null input.
 * Each list method returns null for a null list and otherwise maps elements through
 * ArrayUtils.convert using the matching single-object method. convertIssueInfo sits at the top of
 * a chain: it builds its thumbnail through convertToMedia, its parts through convertToIssueParts,
 * and its main and insert issue lists through convertIssueSummarys, which in turn uses
 * convertInsertIssue.
 */
package se.synenia.media.reader.api.rest.converters;

import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Teaser;
import se.synenia.domain.model.Video;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.IssueMetaDataTO;
import se.synenia.prenlyapi.api.model.IssuePartTO;
import se.synenia.prenlyapi.api.model.IssueSummaryTO;
import se.synenia.prenlyapi.api.model.IssueTO;
import se.synenia.prenlyapi.api.model.MediaTO;
import se.synenia.prenlyapi.api.model.TeaserTO;
import se.synenia.prenlyapi.api.model.VideoTO;

public class IssueInfoConverter {

    public static InsertIssue convertInsertIssue(IssueSummaryTO to) {
        if (to == null) { return null; }
        return new InsertIssue(
                to.getTitleId(),
                to.getIssueId(),
                to.getIssueName(),
                to.getPublicationDate(),
                IssueInfoConverter.convertToMedia(to.getThumbnail()));
    }

    public static IssueCollectionResult convertIssueCollection(final IssueListTO dto) {
        if (dto == null) return null;
        List<IssueInfo> issues = ArrayUtils.convert(dto.getIssues(), IssueInfoConverter::convertIssueInfo);
        // Removing every null here leaves only real issues, so the fallback count on the next line
        // counts them alone.
        issues.removeAll(Collections.singleton(null));
        // A positive server total wins; otherwise the filtered list size is used. For example, a
        // total of 0 with four non-null issues gives 4, while a total of 120 stays 120 even if
        // this page holds only 20 issues.
        int totalCount = dto.getTotalCount() > 0 ? dto.getTotalCount() : issues.size();
        return new IssueCollectionResult(issues, totalCount);
    }

    public static IssueInfo convertIssueInfo(final IssueTO to) {
        // The nested thumbnail, parts and summary lists are converted here by helpers that return
        // null for null input, so a missing nested field reaches IssueInfo as null rather than as
        // an empty value.
        return null == to ? null : new IssueInfo(to.getId(), 0, to.getTitleId(), to.getName(),
                to.getSlug(), to.getPublicationDate(), to.getLastModified(),
                IssueInfoConverter.convertToMedia(to.getThumbnail()),
                IssueInfoConverter.convertToIssueParts(to.getParts()),
                IssueInfoConverter.convertIssueSummarys(to.getMainIssues()),
                IssueInfoConverter.convertIssueSummarys(to.getInsertIssues()));
    }

    public static List<IssueInfo> convertIssueInfos(final List<IssueTO> to) {
        if (to == null) {
            return null;
        }

        List<IssueInfo> issues = ArrayUtils.convert(to, IssueInfoConverter::convertIssueInfo);
        // This applies the same null filtering as convertIssueCollection, so the returned list can
        // be shorter than the input.
        issues.removeAll(Collections.singleton(null));
        return issues;
    }

    public static List<InsertIssue> convertIssueSummarys(final List<IssueSummaryTO> to) {
        if (to == null) {
            return null;
        }
        // No null filtering is applied after conversion here, unlike convertIssueInfos.
        return ArrayUtils.convert(to, IssueInfoConverter::convertInsertIssue);
    }

    public static IssueMetaData convertToIssueMetaData(IssueMetaDataTO to) {
        if (to == null) { return null; }
        // The teaser list is handed to ArrayUtils.convert without a null check of its own.
        List<Teaser> teasers = ArrayUtils.convert(to.getTeasers(), IssueInfoConverter::convertToTeaser);

        return new IssueMetaData(teasers,
                to.getIssueLabel(),
                to.getArticleCount(),
                to.getIssueDescription());
    }

    public static IssuePart convertToIssuePart(final IssuePartTO to) {
        if (null == to) {
            return null;
        }

        return new IssuePart(to.getId(),
                to.getName(),
                IssueInfoConverter.convertToMedia(to.getThumbnail()));
    }

    public static List<IssuePart> convertToIssueParts(final List<IssuePartTO> to) {
        if (to == null) {
            return null;
        }
        return ArrayUtils.convert(to, IssueInfoConverter::convertToIssuePart);
    }

    public static Media convertToMedia(final MediaTO to) {
        // Only the checksum, thumbnail URL and URL come from the transfer object; the last two
        // Media arguments are fixed at null and 0.
        return null == to ? null : new Media(to.getChecksum(), to.getThumbnailUrl(), to.getUrl(), null, 0);
    }

    public static List<Media> convertToMedias(final List<MediaTO> to) {
        if (to == null) {
            return null;
        }
        return ArrayUtils.convert(to, IssueInfoConverter::convertToMedia);
    }

    public static Teaser convertToTeaser(TeaserTO to) {
        if (to == null) { return null; }
        return new Teaser(to.getArticleId(), to.getHeadline());
    }

    public static Video convertToVideo(VideoTO to) {
        if (to == null) { return null; }

        return new Video(to.getHash(),
                to.getVideoUrl(),
                to.getEmbedCode(),
                to.getImageUrl(),
                to.getPageUrl(),
                to.getProvider());
    }

    public static List<Video> convertToVideos(final List<VideoTO> to) {
        if (to == null) {
            return null;
        }
        return ArrayUtils.convert(to, IssueInfoConverter::convertToVideo);
    }
}
