/*
 * Backs the start page screen, shared through the activity's ViewModelProvider, turning requests
 * into RxJava subjects exposed as hidden observables that deliver on the main thread.
 * fetchAppConfig pushes AppConfigData into a BehaviorSubject, so a late subscriber still receives
 * the latest config, and appConfigData replays that config on a resume if the favourite titles
 * changed meanwhile. One-shot signals such as page updates, media updates, instructions and issue
 * opening go through PublishSubjects and reach only current subscribers, while the user title
 * picker request is held in a BehaviorSubject until taken. Every subscription made here is bound
 * through AutoDispose to the scope returned by requestScope.
 */
package se.synenia.media.reader.screens.startpage;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.job.FetchCustomContentJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.net.authenticator.RegisterNotificationHelper;
import se.synenia.media.reader.screens.startpage.effects.ShowFavoritesEffect;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.TitleManagerKt;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.rxpreferences.RxPreferences;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.lifecycle.LifecycleScopes;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.Consumer;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StartPageViewModel extends AutoDisposeViewModel {
    private static final String TAG = "StartPageViewModel";
    private final AppConfigurationManager appConfigurationManager = AppConfigurationManager.getInstance();
    private final TitleManager titleManager = TitleManagerImpl.getInstance();
    private final IssueManager issueManager = PrenlyIssueManager.getInstance();

    /**
     * Fed only by startPageScreenResumed and read only inside appConfigData, where each resume
     * triggers a favourites check.
     */
    private final PublishSubject<Object> startPageViewActiveFlow = PublishSubject.create();
    /**
     * Keeps the latest config so each new subscriber to appConfigData gets it at once.
     */
    private final BehaviorSubject<AppConfigData> appConfigDataSubject = BehaviorSubject.create();

    /**
     * Favourite title ids as of the last config emission; appConfigData compares the current
     * favourites with this on each resume.
     */
    private Set<Integer> loadedTitleIds = new HashSet<>();

    /**
     * For each new config the favourite ids are snapshotted and the config emitted at once via
     * startWith; later resumes emit a copy with both flags false only if the favourite set
     * differs. Example: favourites {1, 2} at emission, the user adds 3, the next resume sees {1,
     * 2, 3} and re-emits; doOnNext stores {1, 2, 3}, so the following resume emits nothing.
     * switchMap drops the old resume listener when a new config arrives.
     */
    public Observable<AppConfigData> appConfigData = appConfigDataSubject
            .hide()
            .switchMap(appConfigData -> {
                loadedTitleIds = titleManager.favoriteTitlesIds();
                return startPageViewActiveFlow
                        .filter(o -> !(Objects.equals(loadedTitleIds, titleManager.favoriteTitlesIds())))
                        .map(o -> new AppConfigData(false, false, appConfigData.appConfig))
                        .startWith(appConfigData);
            })
            .doOnNext(appConfigData -> loadedTitleIds = titleManager.favoriteTitlesIds())
            .observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<Object> updateStartPageSubject = PublishSubject.create();
    /**
     * Emits on explicit updateStartPage calls and also on every emission of the title manager's
     * titles.
     */
    public Observable<Object> updateStartPageFlow = Observable
            .merge(updateStartPageSubject.hide(), titleManager.observeTitles().map(titles -> true))
            .observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<Object> startPageMediaUpdatedSubject = PublishSubject.create();
    public Observable<Object> startPageMediaUpdatedFlow = startPageMediaUpdatedSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<Object> reloadThumbnailsIfNeededSubject = PublishSubject.create();
    public Observable<Object> reloadThumbnailsIfNeededFlow = reloadThumbnailsIfNeededSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<Object> openSelectedTitlePickerSubject = PublishSubject.create();
    public Observable<Object> openSelectedTitlePickerFlow = openSelectedTitlePickerSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<Object> openShowInstructionsSubject = PublishSubject.create();
    public Observable<Object> openShowInstructionsFlow = openShowInstructionsSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Holds an open request until a subscriber takes it (the start page listens only while it is
     * resumed), so that a request made before then still opens the picker.
     */
    private final BehaviorSubject<Boolean> openUserTitlePickerSubject = BehaviorSubject.createDefault(false);

    private final PublishSubject<Boolean> removeInstructionsPageSubject = PublishSubject.create();
    public Observable<Boolean> removeInstructionsPageFlow = removeInstructionsPageSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<IssueIdentifier> openIssueSubject = PublishSubject.create();
    public Observable<IssueIdentifier> openIssueFlow = openIssueSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Watches the stored preference flag; when it reads true the flag is cleared first so the
     * check runs once, then the transfer list is fetched on the io scheduler. A successful list
     * with new favourites yields one effect carrying them; otherwise favourites are transferred
     * directly and nothing is emitted.
     */
    public Observable<ShowFavoritesEffect> showTransferFavoritesViewStream
            = new RxPreferences(Preferences.getPreferences()).getBoolean("show_transfer_favorites", false).asObservable()
            .observeOn(Schedulers.io())
            .flatMap(shouldShowTransferFavorites -> {
                if (shouldShowTransferFavorites) {
                    Preferences.setShowTransferFavorites(false);
                    return titleManager.getFavoritesTransferList()
                            .switchMap(result -> {
                                if (result.indicatesSuccess() && TitleManagerKt.hasNewFavorites(result.data)) {
                                    return Observable.just(new ShowFavoritesEffect(TitleManagerKt.getNewFavorites(result.data)));
                                } else {
                                    transferTitles();
                                    return Observable.empty();
                                }
                            });
                } else {
                    return Observable.empty();
                }
            }).observeOn(AndroidSchedulers.mainThread());

    /**
     * Passes only true, then writes false back into the subject so the request is consumed.
     * Because the subject starts at false, a subscriber gets nothing until a click; a click made
     * with no subscriber stays true until the next one subscribes.
     */
    public Observable<Boolean> openUserTitlePickerFlow = openUserTitlePickerSubject
            .filter(open -> open)
            .doOnNext(open -> openUserTitlePickerSubject.onNext(false))
            .observeOn(AndroidSchedulers.mainThread());

    public StartPageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Plain fetch with fromRefresh false, used by pageLoad.
     */
    private void fetchAppConfig() {
        fetchAppConfig(false);
    }

    private Observable<Boolean> shouldShowTitlePicker() {
        // True only when the title manager supports user selection and the user title is
        // NotSelected; the current user title is read at each emission.
        return titleManager.supportsUserSelectedTitle().map(supportsUserTitleSelection -> supportsUserTitleSelection && titleManager.getUserTitle() instanceof UserTitleSelection.NotSelected);
    }

    /**
     * On error a config-less AppConfigData is pushed. On success the config is pushed at once; if
     * it came from the network the custom content job starts in the background and the title cache
     * updates, after which the same config is pushed again with fetchedOnline true, so subscribers
     * may get two emissions for one fetch.
     */
    public void fetchAppConfig(boolean fromRefresh) {
        appConfigurationManager.requestAppConfiguration(fromRefresh)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(result -> {
                    if (result.isError()) {
                        Logger.logError(result.error, "Failed to fetch app config");
                        // Without a config, so that a screen with none stored can offer a retry.
                        appConfigDataSubject.onNext(new AppConfigData(result.fetchedOnline, fromRefresh, null));
                    } else {
                        appConfigDataSubject.onNext(new AppConfigData(result.fetchedOnline, fromRefresh, result.appConfig));
                        if (result.fetchedOnline) {
                            // The server's custom strings (texts and custom tabs) follow its config.
                            Dispatch.async.bg(new FetchCustomContentJob());
                            // The cache update's first argument is false while the cache holds no
                            // title ids and true otherwise; both branches push the same data
                            // afterwards.
                            if (TitleCache.getTitleIds().isEmpty()) {
                                // Without titles (the start's fetch failed), the server's come with its config.
                                TitleCache.update(false, (ignoredJsonString, ignoredTitles) ->
                                    appConfigDataSubject.onNext(new AppConfigData(true, fromRefresh, result.appConfig))
                                );
                            } else {
                                TitleCache.update(true, (ignoredJsonString, ignoredTitles) ->
                                    appConfigDataSubject.onNext(new AppConfigData(true, fromRefresh, result.appConfig))
                                );
                            }
                        }
                    }
                }, e -> Logger.logError(e, "Failed to fetch app config"));
    }

    /**
     * Asks for one latest issue of the title; only a successful non-empty result opens the first
     * issue, and a failure or empty list does nothing.
     */
    public void openLatestIssue(int titleId) {
        issueManager.requestLatestIssuesStream(titleId, 1)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<DataResult<List<IssueInfo>>>() {
            @Override
            public void accept(DataResult<List<IssueInfo>> issueInfoResult) {
                if (issueInfoResult.indicatesSuccess() && !issueInfoResult.data.isEmpty()) {
                    openIssueSubject.onNext(issueInfoResult.data.get(0).getIdentifier());
                }
            }
        });
    }

    /**
     * Starts a non-refresh fetch, then shows instructions on the first app start or, on later
     * starts, asks for the title picker when one should be shown.
     */
    public void pageLoad() {
        fetchAppConfig();

        if (!Preferences.hasAppStartedBefore()) {
            openShowInstructionsSubject.onNext(true);
        } else {
            shouldShowTitlePicker()
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(showTitlePickerObject -> {
                        if (showTitlePickerObject) {
                            openSelectedTitlePickerSubject.onNext(true);
                        }
                    });
        }
    }

    /**
     * Sends the Firebase instance id that is stored in preferences as a report. On the first app
     * start, notifications are registered once the report succeeds.
     */
    public void registerDeviceAndPushNotification() {
        ApiRequestHandler.postRequest(() -> {
            String firebaseRegistrationId = Preferences.getFirebaseInstanceId();

            // An empty stored id skips the report entirely, so nothing is sent or registered.
            if (!firebaseRegistrationId.isEmpty()) {
                try {
                    ApiEmptyResponse reply = RepositoryFactory.INSTANCE.obtainRepo().sendReport(firebaseRegistrationId);
                    if (reply.indicatesSuccess()) {
                        if (!Preferences.hasAppStartedBefore()) {
                            RegisterNotificationHelper.registerNotification();
                        }
                    } else {
                        Logger.logWarning(reply.getError(), "Could not get report");
                    }
                } catch (Exception e) {
                    Logger.logWarning(e, "Could not get report");
                }
            }
        });
    }

    public void reloadThumbnailsIfNeeded() {
        reloadThumbnailsIfNeededSubject.onNext(true);
    }

    /**
     * Forwards whether a title picker should follow, so the screen removing the instructions knows
     * whether to open it.
     */
    public void removeInstructionsPage() {
        shouldShowTitlePicker()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(removeInstructionsPageSubject::onNext);
    }

    @Override
    public CompletableSource requestScope() {
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    /**
     * Same as a refresh: a fetch with fromRefresh true.
     */
    public void retryClicked() {
        fetchAppConfig(true);
    }

    /**
     * Unlike shouldShowTitlePicker, this reports only whether user selection is supported, not
     * whether a title is already chosen; the fragment uses it for the picker button's visibility.
     */
    public Observable<Boolean> showTitlePicker() {
        return titleManager.supportsUserSelectedTitle().observeOn(AndroidSchedulers.mainThread());
    }

    public void startPageMediaUpdated() {
        startPageMediaUpdatedSubject.onNext(true);
    }

    public void startPageScreenResumed() {
        // Each call lets appConfigData check whether the favourites changed since its last
        // emission.
        startPageViewActiveFlow.onNext(true);
    }

    public void transferTitles() {
        // The result is not observed; this runs when there are no new favourites to show.
        titleManager
                .transferFavorites()
                .as(AutoDispose.autoDisposable(this))
                .subscribe();
    }

    public void updateStartPage() {
        updateStartPageSubject.onNext(true);
    }

    public void userTitlePickerClicked() {
        // Sets the held flag that openUserTitlePickerFlow consumes, even when no subscriber is
        // present yet.
        openUserTitlePickerSubject.onNext(true);
    }
}
