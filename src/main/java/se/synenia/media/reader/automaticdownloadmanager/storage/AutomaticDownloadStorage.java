package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

/**
 * The titles whose new issues are downloaded automatically, and whether the silent-push download
 * may use mobile data.
 */
public interface AutomaticDownloadStorage {

    boolean hasDownloadOfflineTitles();

    List<Integer> getOfflineTitles();

    List<Integer> getDownloadOfflineTitles();

    void setDownloadOfflineTitles(List<Integer> titleIds);

    boolean getSilentPushUseMobileData();

    void setSilentPushUseMobileData(boolean useMobileData);
}
