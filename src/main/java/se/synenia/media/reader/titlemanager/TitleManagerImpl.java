/*
 * Keeps the title list, the user's chosen title and the favorite title ids in step between the
 * server (TitleApi), device storage (TitleStorage) and the shared TitleCache. titlesFlow emits the
 * cached titles, sorted, and then emits again on every cache change; the preferred-option streams
 * are derived from it. Favorites are changed locally first and then sent to the server, and the
 * local change is undone when the result reports failure. Loading titles writes the response into
 * both TitleCache and storage. The instance from getInstance has null storage, api and download
 * manager until setup is called.
 */
package se.synenia.media.reader.titlemanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.api.TitleApi;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection.NotSelected;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection.SelectedTitle;
import se.synenia.media.reader.titlemanager.storage.TitleStorage;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.media.reader.utils.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TitleManagerImpl implements TitleManager {

    /**
     * Lazily created by getInstance; it is separate from any instance built through the public
     * constructors.
     */
    private static TitleManagerImpl instance;
    private       TitleStorage      storage;

    private AutomaticDownloadManager automaticDownloadManager;
    private TitleApi                 api;

    /**
     * Storage favorites mapped to FavoriteTitles and delivered on the main thread; it stays null
     * on the getInstance path until setup runs.
     */
    private Observable<FavoriteTitles> favoritesStream;


    /**
     * The stream is cold: each subscriber gets its own snapshot of the cache and its own listener
     * registration.
     */
    private final Observable<List<Title>> titlesFlow = Observable.create(emitter -> {
        if (!emitter.isDisposed()) {
            // Copying the cache values lets the sort below reorder the list without touching the
            // cache's own map.
            final var currentTitles = new ArrayList<>(TitleCache.getTitles().values());
            final List<Title> onNextObject;
            if (currentTitles.isEmpty()) {
                onNextObject = new ArrayList<>();
            } else {
                TitleUtils.sortTitles(currentTitles);
                onNextObject = currentTitles;
            }
            emitter.onNext(onNextObject);
        }

        // Later updates are sorted in place before emission, so subscribers see the same order as
        // in the first snapshot.
        final var titlesChangeListener = (TitleCache.TitlesChangeListener) list -> {
            if (!emitter.isDisposed()) {
                TitleUtils.sortTitles(list);
                emitter.onNext(list);
            }
        };
        TitleCache.addListener(titlesChangeListener);
        // Removing the listener on dispose stops the cache from calling into an emitter nobody
        // reads any more.
        emitter.setCancellable(() -> TitleCache.removeListener(titlesChangeListener));
    });


    /**
     * Used only by getInstance, which leaves every collaborator null until setup is called.
     */
    private TitleManagerImpl() {
    }

    /**
     * This constructor and the next one do the same work and differ only in parameter order.
     */
    public TitleManagerImpl(TitleStorage storage, AutomaticDownloadManager automaticDownloadManager, TitleApi api) {
        this.storage = storage;
        this.automaticDownloadManager = automaticDownloadManager;
        this.api = api;
        this.favoritesStream = storage.favoritesStream().map(set -> new FavoriteTitles(new ArrayList<>(set))).observeOn(AndroidSchedulers.mainThread());
    }

    public TitleManagerImpl(TitleStorage storage, TitleApi api, AutomaticDownloadManager automaticDownloadManager) {
        this.storage = storage;
        this.api = api;
        this.automaticDownloadManager = automaticDownloadManager;
        this.favoritesStream = storage.favoritesStream().map(set -> new FavoriteTitles(new ArrayList<>(set))).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Replaces all three collaborators and rebuilds favoritesStream. On the singleton it must run
     * before any method that reads storage or api.
     */
    public void setup(TitleStorage storage, AutomaticDownloadManager automaticDownloadManager, TitleApi api) {
        this.storage = storage;
        this.automaticDownloadManager = automaticDownloadManager;
        this.api = api;
        this.favoritesStream = storage.favoritesStream().map(set -> new FavoriteTitles(new ArrayList<>(set))).observeOn(AndroidSchedulers.mainThread());
    }

    private UserTitleSelection filterInvalidSelections(UserTitleSelection userTitleSelection) {
        // A selected title that is unknown or no longer a preferred option counts as not selected.

        UserTitleSelection filteredSelection = userTitleSelection;

        if (userTitleSelection instanceof SelectedTitle) {
            final SelectedTitle selectedTitle = (SelectedTitle) userTitleSelection;
            final Title userSelectedTitle = TitleCache.getTitle(selectedTitle.titleId);
            // For example, a stored selection of title 7 becomes NotSelected when the cache has no
            // title 7 or title 7 is not a preferred option.
            if (userSelectedTitle == null || !userSelectedTitle.isUserPreferredOption()) {
                filteredSelection = new NotSelected();
            }
        }

        return filteredSelection;
    }

    /**
     * The synchronized keyword keeps concurrent first calls from creating two instances.
     */
    public static synchronized TitleManagerImpl getInstance() {
        if (instance == null) {
            instance = new TitleManagerImpl();
        }
        return instance;
    }

    @Override
    public FavoriteTitles favoriteTitles() {
        final Set<Integer> titles = storage.getFavoriteTitles();
        // The list follows the iteration order of the stored set, which carries no sorting
        // guarantee.
        return new FavoriteTitles(new ArrayList<>(titles));
    }

    @Override
    public Set<Integer> favoriteTitlesIds() {
        return storage.getFavoriteTitles();
    }

    @Override
    public void setLocalFavorites(List<Integer> ids) {
        // Duplicate ids collapse into a single entry in the stored set.
        storage.setFavoriteTitles(new HashSet<>(ids));
    }

    @Override
    public Observable<DataResult<EmptyResponse>> addFavorite(int titleId) {
        // Little bit of analytics
        Title title = TitleCache.getTitle(titleId);
        if (title != null) {
            Analytics.sendFavoriteTitleAdd(SyneniaReaderApplication.getContext(), title);
        }

        // fromCallable defers the local write until subscription, so the optimistic add happens
        // just before the request is made.
        return Observable.fromCallable(() -> {
                    addLocalFavoriteTitle(titleId);
                    return titleId;
                })
                         .flatMap(ignore -> api.addFavoriteRequest(titleId))
                         .doOnNext(dataResult -> {
                             // Each result that does not indicate success rolls the local add
                             // back. An error signal skips doOnNext, so no rollback happens in
                             // that case.
                             if (!dataResult.indicatesSuccess()) {
                                 removeLocalFavoriteTitle(titleId);
                             }
                         });
    }

    @Override
    public Observable<DataResult<EmptyResponse>> removeFavorite(int titleId) {
        // Little bit of analytics
        Title title = TitleCache.getTitle(titleId);
        if (title != null) {
            Analytics.sendFavoriteTitleRemove(SyneniaReaderApplication.getContext(), title);
        }

        // This mirrors addFavorite: the id is removed locally first and put back when the server
        // result does not indicate success.
        return Observable.fromCallable(() -> {
                    removeLocalFavoriteTitle(titleId);
                    return titleId;
                })
                         .flatMap(ignore -> api.removeFavoriteRequest(titleId))
                         .doOnNext(dataResult -> {
                             if (!dataResult.indicatesSuccess()) {
                                 addLocalFavoriteTitle(titleId);
                             }
                         });
    }

    @Override
    public Observable<DataResult<TransferredFavorites>> transferFavorites() {
        return api.transferFavoriteTitles().doOnNext(dataResult -> {
            // A successful transfer replaces the whole local favorite set with the server's list
            // rather than merging the two.
            if (dataResult.indicatesSuccess()) {
                final List<Integer> favoriteTitles = dataResult.data.getTitleIds();
                storage.setFavoriteTitles(new HashSet<>(favoriteTitles));
            }
        });
    }

    @Override
    public UserTitleSelection getUserTitle() {
        // The filtering depends on TitleCache. Before any titles are loaded, every stored
        // selection reads as NotSelected.
        return filterInvalidSelections(storage.getUserTitle());
    }

    @Override
    public Observable<Boolean> supportsUserSelectedTitle() {
        // Emits true when at least one title is a preferred option. distinctUntilChanged drops
        // repeats as the title list updates.
        return observeTitles().map(titles -> {
            for (final Title title : titles) {
                if (title.isUserPreferredOption()) {
                    return true;
                }
            }
            return false;
        }).distinctUntilChanged();
    }

    @Override
    public Observable<List<Title>> observeUserPreferredTitleOptions() {
        // The filter keeps the order of titlesFlow, so the options come out sorted.
        return titlesFlow.map(titles -> {
            final List<Title> preferredTitleOptions = new ArrayList<>();
            for (final Title title : titles) {
                if (title.isUserPreferredOption()) {
                    preferredTitleOptions.add(title);
                }
            }
            return preferredTitleOptions;
        });
    }

    @Override
    public Observable<TitleManager.FavoriteTitles> favoriteTitlesStream() {
        return favoritesStream;
    }

    @Override
    public Observable<DataResult<FavoriteTransferList>> getFavoritesTransferList() {
        return api.requestTitleTransferList();
    }

    @Override
    public Observable<UserTitleSelection> observeUserTitle() {
        return storage.observeUserTitle().map(this::filterInvalidSelections);
    }

    @Override
    public Observable<DataResult<List<Title>>> loadTitles() {
        // If the cache is still empty, the filtered selection is NotSelected, and that is what
        // gets requested.
        UserTitleSelection selection = getUserTitle();
        return requestTitles(selection);
    }

    @Override
    public Observable<List<Title>> observeTitles() {
        return titlesFlow;
    }
    public Observable<DataResult<List<Title>>> requestTitles(UserTitleSelection selection) {
        // Every result that carries data updates TitleCache, which fires the titlesFlow listeners,
        // and also saves the list to storage. subscribeOn(io) runs the request and these writes
        // off the main thread.
        return api.requestTitlesObservable(selection).doOnNext(result -> {
            final List<Title> data = result.getData();
            if (data != null) {
                TitleCache.setTitles(data);
                storage.saveTitleList(data);
            }
        }).doOnError(error -> {
            // Access denial is broadcast on the EventBus and IOExceptions are logged. In both
            // cases the error still reaches the subscriber.
            if (error instanceof HttpError.AccessDeniedError) {
                EventBus.getDefault().post(new AccessDeniedEvent(null, error.getMessage(), null));
            } else if (error instanceof IOException) {
                Logger.error(error, "Error writing to file");
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<Title>>> setUserTitle(UserTitleSelection userTitleSelection) {
        // There is no subscribeOn here, so the work runs on the subscriber's scheduler. The
        // selection is persisted only when the response carries data.
        return api.requestTitlesObservable(userTitleSelection).doOnNext(result -> {
            final List<Title> data = result.getData();
            if (data != null) {
                storage.saveTitleList(data);
                storage.setUserTitle(userTitleSelection);
                // This drops the new titles that are hidden from automatic downloads and
                // re-registers the rest. For example, offline {1,2,3} with title 2 now hidden
                // gives {1,3}.
                Set<Integer> previouslyVisibleTitles = automaticDownloadManager.getOfflineTitles();
                for (Title newTitle : data) {
                    if (!newTitle.isVisibleInAutomaticDownloads()) {
                        previouslyVisibleTitles.remove(newTitle.getId());
                    }
                }
                automaticDownloadManager.registerAutomaticDownload(previouslyVisibleTitles);
                // The cache is updated last, after storage and the download registration.
                TitleCache.setTitles(data);
            }
        });
    }

    @Override
    public void clearData() {
        // Only the selection is reset; favorites and the saved title list stay as they are.
        storage.setUserTitle(new NotSelected());
    }

    private void addLocalFavoriteTitle(int titleId) {
        Set<Integer> favorites = storage.getFavoriteTitles();
        if (!favorites.contains(titleId)) {
            // A modified copy is written back instead of changing the set returned by storage. The
            // contains check skips the write when nothing would change.
            Set<Integer> copiedFavorites = new HashSet<>(favorites);
            copiedFavorites.add(titleId);
            storage.setFavoriteTitles(copiedFavorites);
        }
    }

    private void removeLocalFavoriteTitle(int titleId) {
        Set<Integer> favorites = storage.getFavoriteTitles();
        if (favorites.contains(titleId)) {
            // The same copy-and-write pattern is used here, skipped when the id is absent.
            Set<Integer> copiedFavorites = new HashSet<>(favorites);
            copiedFavorites.remove(titleId);
            storage.setFavoriteTitles(copiedFavorites);
        }
    }
}
