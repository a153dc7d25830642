/*
 * Keeps the title ids chosen for automatic download in the injected storage and keeps the
 * backend's silent-push registration in step with them. Registering writes the ids to storage
 * first, then asks the repository on a background thread to register silent push for them.
 * Unregistering clears the stored ids and unregisters the same way; in both cases a failed call is
 * only logged. syncWithPreselected rewrites the stored list from the cached titles flagged as
 * preselected, without contacting the backend. The mobile-data flag passes straight through to
 * storage.
 */
package se.synenia.media.reader.automaticdownloadmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadStorage;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.Logger;

public class AutomaticDownloadManagerImpl implements AutomaticDownloadManager {

    private final AutomaticDownloadStorage storage;

    public AutomaticDownloadManagerImpl(AutomaticDownloadStorage storage) {
        this.storage = storage;
    }

    private void clearDownloadOfflineTitles() {
        storage.setDownloadOfflineTitles(new ArrayList<>());
    }

    /**
     * Collects the ids of cached titles flagged as preselected; a null cache map gives an empty
     * set, and the set drops duplicate ids.
     */
    private Set<Integer> getPreselectedOfflineTitles() {
        Set<Integer> result = new HashSet<>();
        Map<Integer, Title> titles = TitleCache.getTitles();
        List<Title> titleList = titles != null ? new ArrayList<>(titles.values()) : new ArrayList<>();
        for (Title t : titleList) {
            if (t.getPreselectedInAutomaticDownloads()) {
                result.add(t.getId());
            }
        }

        return result;
    }

    private void setDownloadOfflineTitles(Set<Integer> titleIds) {
        // Storage takes a list, so the set is copied into one in the set's iteration order, which
        // is not sorted.
        storage.setDownloadOfflineTitles(new ArrayList<Integer>(titleIds));
    }

    private void setupAutomaticDownload(final Set<Integer> titleIds) {
        // Storage is written before the background call runs, so the stored ids change even when
        // the server registration later fails.
        setDownloadOfflineTitles(titleIds);
        Dispatch.async.bg(() -> {
            // The copy of titleIds is made when the lambda runs on the background thread, so
            // changes the caller makes to the set before then change what is sent.
            ApiEmptyResponse apiResult = RepositoryFactory.INSTANCE.obtainRepo().registerSilentPush(new ArrayList<>(titleIds));
            if (!apiResult.indicatesSuccess()) {
                Logger.log(apiResult.getError());
            }
        });
    }

    @Override
    public Set<Integer> getOfflineTitles() {
        // When storage reports no saved list, an empty set is returned without reading the list.
        if (!storage.hasDownloadOfflineTitles()) {
            return new HashSet<>();
        }
        return new HashSet<>(storage.getOfflineTitles());
    }

    @Override
    public boolean getSilentPushUseMobileData() {
        return storage.getSilentPushUseMobileData();
    }

    @Override
    public void registerAutomaticDownload(Set<Integer> titleIds) {
        setupAutomaticDownload(titleIds);
    }

    @Override
    public void setSilentPushUseMobileData(boolean useMobileData) {
        storage.setSilentPushUseMobileData(useMobileData);
    }

    /**
     * Stores the preselected titles as the offline titles if they differ from the stored ones.
     */
    @Override
    public void syncWithPreselected() {
        // The comparison is made on sets, so a stored list [3, 1, 3] matches preselected {1, 3}
        // and nothing is written.
        Set<Integer> pretitles = getPreselectedOfflineTitles();
        List<Integer> configuredOfflineTitles = storage.getOfflineTitles();
        if (pretitles.equals(new HashSet<>(configuredOfflineTitles))) {
            return;
        }
        setDownloadOfflineTitles(pretitles);
    }

    @Override
    public void unregisterAutomaticDownload() {
        // Stored ids are cleared at once, before and regardless of the outcome of the server call.
        clearDownloadOfflineTitles();
        Dispatch.async.bg(() -> {
            ApiEmptyResponse apiResult = RepositoryFactory.INSTANCE.obtainRepo().unregisterSilentPush();
            if (!apiResult.indicatesSuccess()) {
                Logger.log(apiResult.getError());
            }
        });
    }
}
