package se.synenia.media.reader.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.utils.MediaThumbnailUtil;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * Media downloads from the content server (started in-process, Config pointed at it through its
 * setting): a replica page's image as FetchCompleteIssueJob asks for it, a thumbnail at a width
 * as MediaThumbnailUtil asks for it, and a media the server doesn't have.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMediaJobTest {

    private final IssueIdentifier issue = new IssueIdentifier(1, "1001");
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LocalContentServer.start();
    }

    private DownloadIssueMediaJob replicaJob(String checksum) {
        // The arguments FetchCompleteIssueJob passes: title id, width 0, backgroundCall.
        return new DownloadIssueMediaJob(issue.getTitleId(), 0, false,
                Collections.singletonList(new IssueMedia(issue, new Media(checksum, null, null, null, 100))),
                new DownloadIssueMediaJob.Adapter() {
                    @Override public void onMediaDownloaded(Media media) {
                        events.add("downloaded " + media.getId());
                    }

                    @Override public void onMediaCompleted(Media media, boolean priorExisted) {
                        events.add("completed " + media.getId() + " " + priorExisted);
                    }

                    @Override public void onJobFinished() {
                        events.add("finished");
                    }

                    @Override public String getTargetPathForSavingFile() {
                        return StorageUtils.getMediaDir(issue);
                    }
                }, false);
    }

    @Test
    public void replicaPageImageIsSavedOnceAndThenFoundOnDisk() throws Exception {
        replicaJob("p1001-1").run();
        File saved = new File(StorageUtils.getMediaDir(issue) + "p1001-1");
        assertTrue(saved.isFile());
        // No width asked: the media host's default.
        assertEquals(300, ImageIO.read(saved).getWidth());
        assertEquals(List.of("downloaded p1001-1", "completed p1001-1 false", "finished"), events);

        events.clear();
        replicaJob("p1001-1").run();
        assertEquals(List.of("completed p1001-1 true", "finished"), events);
    }

    @Test
    public void thumbnailIsFetchedAtTheAskedWidthAndAMissingMediaFails() throws Exception {
        Media thumbnail = new Media("c1001", null, null, "t1001", 100);
        MediaThumbnailUtil.INSTANCE.createDownloadJobForMediaThumbnail(issue, thumbnail, 200,
                (media, alreadyPresent) -> {
                    events.add("thumbnail " + media.getId() + " " + alreadyPresent);
                    return kotlin.Unit.INSTANCE;
                }).run();
        // Stored under the thumbnail id.
        File saved = new File(StorageUtils.getThumbnailDir(issue) + "t1001");
        BufferedImage image = ImageIO.read(saved);
        assertEquals(200, image.getWidth());
        assertEquals(List.of("thumbnail c1001 false"), events);
        assertEquals(saved.getAbsolutePath(), MediaThumbnailUtil.INSTANCE.getExistingThumbnailPath(issue, thumbnail));

        events.clear();
        replicaJob("no-such-media").run();
        assertFalse(new File(StorageUtils.getMediaDir(issue) + "no-such-media").exists());
        assertEquals(List.of("finished"), events);
    }
}
