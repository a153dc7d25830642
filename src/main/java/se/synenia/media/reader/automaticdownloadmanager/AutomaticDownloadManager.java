package se.synenia.media.reader.automaticdownloadmanager;

import java.util.Set;

/**
 * The titles whose new issues are downloaded automatically (offline titles), registered on the
 * server for silent pushes.
 */
public interface AutomaticDownloadManager {

    Set<Integer> getOfflineTitles();

    void registerAutomaticDownload(Set<Integer> titleIds);

    void unregisterAutomaticDownload();

    void syncWithPreselected();

    boolean getSilentPushUseMobileData();

    void setSilentPushUseMobileData(boolean useMobileData);
}
