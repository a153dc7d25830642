/*
 * Runs in one of two modes and reports through abstract callbacks that the subclass supplies:
 * offlineOnly parses the stored JSON list, and onlineOnly asks the repository. Both success paths
 * deliver a non-null list, which is empty when nothing was found. Any exception, including a parse
 * error, goes to onError.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.TitleGroupUtil;

/**
 * Fetches the title groups of the given titles, from the server (the repository stores them) or
 * from storage.
 */
public abstract class FetchTitleGroupsJob implements Task {

    public enum Mode {
        onlineOnly,
        offlineOnly
    }

    private final List<Title> titles;
    private final Mode mode;

    public FetchTitleGroupsJob(List<Title> titles, Mode mode) {
        this.titles = titles;
        this.mode = mode;
    }

    public abstract void onError(Throwable t);

    public abstract void onFetchedOnline(List<TitleGroup> titleGroups);

    public abstract void onFetchedOffline(List<TitleGroup> titleGroups);

    @Override
    public void run() {
        try {
            if (mode == Mode.offlineOnly) {
                String json = StorageUtils.loadTitleGroupList();
                // Missing or empty stored JSON skips parsing, so offline mode reports an empty
                // list rather than an error. The titles are copied before they are passed to the
                // parser.
                List<TitleGroup> groups = json == null || json.isEmpty()
                        ? null : TitleGroupUtil.INSTANCE.readJsonList(json, new ArrayList<>(titles));
                onFetchedOffline(groups != null ? groups : new ArrayList<>());
                return;
            }
            DataResult<List<TitleGroup>> result = RepositoryFactory.INSTANCE.obtainRepo().requestTitleGroups(titles);
            if (result.indicatesSuccess()) {
                // A success with null data is delivered as an empty list.
                onFetchedOnline(result.data != null ? result.data : new ArrayList<>());
            } else {
                onError(result.error);
            }
        } catch (Exception e) {
            // An exception thrown by onFetchedOffline or onFetchedOnline also lands here, so
            // onError can follow a success callback.
            onError(e);
        }
    }
}
