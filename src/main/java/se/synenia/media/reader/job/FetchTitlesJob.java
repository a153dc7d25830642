/*
 * Loads titles from storage and from the server in an order set by two flags. With offlineOnly it
 * delivers only the stored list; with offlineFirst it delivers the stored list and then the online
 * one; with neither it delivers only the online list. A successful online list replaces the stored
 * one before onFetchedOnline runs, and every exception goes to onError.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.api.TitleApiImpl;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * Fetches the titles: the stored list (offline), then, unless offlineOnly, the server's list for
 * the user's title selection, which is stored for the next offline fetch. With offlineFirst the
 * stored list is also delivered before an online fetch.
 */
public abstract class FetchTitlesJob implements Task {

    private final boolean offlineOnly;
    private final boolean offlineFirst;

    public FetchTitlesJob(boolean offlineOnly, boolean offlineFirst) {
        this.offlineOnly = offlineOnly;
        this.offlineFirst = offlineFirst;
    }

    public abstract void onError(Throwable t);

    public abstract void onFetchedOnline(List<Title> titles);

    public abstract void onFetchedOffline(List<Title> titles);

    @Override
    public void run() {
        try {
            // Both flags set behaves like offlineOnly: the stored list is delivered and the job
            // returns.
            if (offlineOnly || offlineFirst) {
                onFetchedOffline(loadStoredTitles());
                if (offlineOnly) {
                    return;
                }
            }
            // Blocks on the first emission of the title request for the user's title selection. An
            // error emitted by the observable is thrown here and caught below.
            DataResult<List<Title>> result = new TitleApiImpl(PrenlyApiRouter.getInstance())
                    .requestTitlesObservable(TitleManagerImpl.getInstance().getUserTitle())
                    .blockingFirst();
            if (!result.indicatesSuccess()) {
                onError(result.error);
                return;
            }
            List<Title> titles = result.data != null ? result.data : new ArrayList<>();
            // Saving comes before the callback, so if the save throws, onError runs and
            // onFetchedOnline does not. A null list is saved as an empty one.
            StorageUtils.saveTitleList(titles);
            onFetchedOnline(titles);
        } catch (Exception e) {
            onError(e);
        }
    }

    private List<Title> loadStoredTitles() throws Exception {
        String json = StorageUtils.loadTitlesList();
        // Missing or empty storage gives an empty list, not an error.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        return Title.readJsonList(json);
    }
}
