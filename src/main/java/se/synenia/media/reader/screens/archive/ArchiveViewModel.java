/*
 * Drives the archive screen from one current Filters value held in filtersSubject. A changed
 * filter, or the first request, goes through applyFilters to startSource, which builds a search or
 * issue paging source, asks it for its first page and publishes it with its filters on
 * dataSourceSubject. searchResultStream follows only the newest source and rebuilds the rows from
 * its pages together with the issue-opening and download-status flows. Row clicks come in through
 * handleAction and deleteItemClicked and go to the issue manager or to openIssue. The publish
 * subjects carry one-off dialog requests to the screen, and every public stream delivers on the
 * main thread.
 */
package se.synenia.media.reader.screens.archive;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterTitles;
import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.replica.ReplicaNavigationHelper;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions;
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem;
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem;
import se.synenia.media.reader.screens.archive.datasource.PageData;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.IssueDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApiImpl;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.search.SearchDataSource;
import se.synenia.media.reader.screens.archive.datasource.search.api.SearchDataApiImpl;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.archive.models.RequestData;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilter;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.media.reader.utils.analytics.Analytics;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.lifecycle.LifecycleScopes;

import unnamed.Logger;

/**
 * The archive: lists the issues of the filtered titles and dates, or, with search text, the
 * search hits. Every filter change starts a new paged source; the list follows the latest one.
 * Activity-scoped, so the filter and the loaded pages survive tab switches.
 */
public class ArchiveViewModel extends AutoDisposeViewModel {
    /**
     * Stable id of the hit or issue count header.
     */
    private static final long HITS_ITEM_ID = 71553L;

    /**
     * The issue manager and configuration manager are shared singletons; the item converter turns
     * data source items into adapter rows.
     */
    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    /**
     * Holds the saved title selection that createTitleFilterList reads and clearFilterClicked
     * overwrites.
     */
    private final ArchiveFilterManager archiveFilterManager = new ArchiveFilterManagerImpl();
    private final AppConfigurationManager appConfigurationManager = AppConfigurationManager.getInstance();
    private final ArchiveAdapterItemConverter itemConverter = new ArchiveAdapterItemConverter();

    /**
     * Holds a value from the constructor on, so the getValue calls in the public methods get the
     * current filter rather than null.
     */
    private final BehaviorSubject<Filters> filtersSubject = BehaviorSubject.create();
    /**
     * Empty until the first startSource; loadNextPage and applyFilters test for that to decide
     * whether a source must be built.
     */
    private final BehaviorSubject<SourceWithFilters> dataSourceSubject = BehaviorSubject.create();
    /**
     * Publish subjects hand an event only to observers subscribed at that moment; a click sent
     * while the screen is not subscribed is dropped.
     */
    private final PublishSubject<OpenTitleSelectorAction> openTitleSelectorSubject = PublishSubject.create();
    private final PublishSubject<Object> showLoginMessageSubject = PublishSubject.create();
    private final PublishSubject<OpenDateEvent> openFromDateSubject = PublishSubject.create();
    private final PublishSubject<OpenDateEvent> openToDateSubject = PublishSubject.create();
    private final PublishSubject<AccessDeniedAction> accessDeniedSubject = PublishSubject.create();

    /**
     * Stays 0 until setRetryTextColor is called, and is read when a retry row is built.
     */
    private int retryTextColor = 0;

    /**
     * True when the app offers text search in the archive.
     */
    public final Observable<Boolean> showSearchStream =
            appConfigurationManager.observeAppConfiguration
                    .map(appConfig -> appConfig.appHasIssueSearch)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread());

    /**
     * True while a search text is applied, so the search field's clear button can reset it.
     */
    public final Observable<Boolean> showClearButtonStream =
            filtersSubject.hide()
                    .map(Filters::hasQuery)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread());

    /**
     * The title selector chip is shown only when there is more than one title to choose from.
     */
    public final Observable<DisplayFilters> filters =
            filtersSubject.hide()
                    .map(f -> new DisplayFilters(f, f.titles.titleCount() > 1))
                    .observeOn(AndroidSchedulers.mainThread());

    /**
     * Carries whether the selector should show only searchable titles and whether it allows one
     * title only.
     */
    public final Observable<OpenTitleSelectorAction> openTitleSelectorStream =
            openTitleSelectorSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * Emits Boolean.TRUE as a bare signal; the value itself carries nothing.
     */
    public final Observable<Object> showLoginMessageEventStream =
            showLoginMessageSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * The from and to pickers get the ranges worked out in fromDateClicked and toDateClicked.
     */
    public final Observable<OpenDateEvent> openFromDateStream =
            openFromDateSubject.hide().observeOn(AndroidSchedulers.mainThread());

    public final Observable<OpenDateEvent> openToDateStream =
            openToDateSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * An opening the server denied, for the log-in or purchase dialogs; retry opens it again.
     */
    public final Observable<AccessDeniedAction> accessDeniedStream =
            accessDeniedSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * The rows of the latest source, rebuilt when a page arrives or an issue's download or opening
     * state changes.
     */
    public final Observable<ArchiveItemData> searchResultStream =
            dataSourceSubject.hide()
                    .switchMap(source -> Observable.combineLatest(
                            IssueDownloadService.issueOpenInProgressFlow,
                            issueManager.getIssueDownloadStatusFlow(),
                            source.dataSource.getPageStream(),
                            (opening, registry, page) -> {
                                // combineLatest runs this only after each of the three streams has
                                // emitted once, then again on every new value from any of them. A
                                // new list is made each time because toItemData inserts and
                                // appends rows into it.
                                List<PublicationPreviewAdapterItem> items = new ArrayList<>();
                                // Each source item becomes one row, converted with the latest
                                // opening and download-status values.
                                for (SearchSourceItem item : page.getItems()) {
                                    items.add(itemConverter.sourceToAdapterItem(item, opening, registry));
                                }
                                return toItemData(source.filters, page, items);
                            }))
                    .observeOn(AndroidSchedulers.mainThread());

    public ArchiveViewModel(@NonNull Application application) {
        super(application);
        // Starts with the saved titles, no dates and empty search text; no source is built here,
        // so nothing loads until pageLoaded or loadNextPage.
        filtersSubject.onNext(new Filters(createTitleFilterList(), null, null, ""));
    }

    @Override
    public CompletableSource requestScope() {
        // Resolves the scope from this view model's own lifecycle; autoDisposable(this) in
        // startSource relies on it to end its subscription.
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    public void setRetryTextColor(int color) {
        // Rows built after this call use the new color; rows already built keep the color they
        // were made with.
        this.retryTextColor = color;
    }

    /**
     * The titles may have changed while the archive was hidden; the first call also starts the
     * first page.
     */
    public void pageLoaded() {
        // With no source yet, applyFilters starts one even for unchanged titles, because its
        // shortcut needs an existing source.
        notifyTitlesUpdated();
        if (!dataSourceSubject.hasValue()) {
            startSource(filtersSubject.getValue());
        }
    }

    /**
     * Loads the next page of the current source, or retries the page that failed.
     */
    public void loadNextPage() {
        SourceWithFilters current = dataSourceSubject.getValue();
        // Without a source, the first one is built from the current filter instead of paging.
        if (current == null) {
            startSource(filtersSubject.getValue());
        } else {
            current.dataSource.loadNext();
        }
    }

    public void handleAction(PublicationPreviewActions action) {
        // Opening a whole issue passes -1 for both the article and the page and no hit boxes;
        // action types not listed here are ignored.
        if (action instanceof PublicationPreviewActions.OpenIssue) {
            openIssue(((PublicationPreviewActions.OpenIssue) action).getItem().getIssueIdentifier(), -1, -1, null);
        } else if (action instanceof PublicationPreviewActions.OpenArticle) {
            PublicationPreviewActions.OpenArticle openArticle = (PublicationPreviewActions.OpenArticle) action;
            openIssue(openArticle.getIssueIdentifier(), openArticle.getArticleId(), -1, null);
        } else if (action instanceof PublicationPreviewActions.OpenReplicaSpreadAction) {
            PublicationPreviewActions.OpenReplicaSpreadAction openSpread = (PublicationPreviewActions.OpenReplicaSpreadAction) action;
            openIssue(openSpread.getIssueIdentifier(), -1, openSpread.getPageNo(), openSpread.getSearchBoxes());
        } else if (action instanceof PublicationPreviewActions.DownloadClickAction) {
            // No row changes here; rows change only when the download-status flow combined in
            // searchResultStream emits.
            issueManager.downloadIssue(((PublicationPreviewActions.DownloadClickAction) action).getItem().getIssueIdentifier());
        }
    }

    public void deleteItemClicked(RemovableItem item) {
        issueManager.deleteDownloadedIssue(item.getIssueIdentifier());
    }

    public void searchQuery(String query) {
        Filters current = filtersSubject.getValue();
        // Null becomes empty text and surrounding spaces are trimmed, so " news " is applied as
        // "news"; if the resulting Filters equals the current one, the loaded pages stay.
        applyFilters(current.withQuery(query != null ? query.trim() : ""));
    }

    public void setFromDate(LocalDate date) {
        // A chosen date is wrapped in DisplayDate; the clear methods below wrap null instead of
        // storing a null field.
        applyFilters(filtersSubject.getValue().withFromDate(new DisplayDate(date)));
    }

    public void setToDate(LocalDate date) {
        applyFilters(filtersSubject.getValue().withToDate(new DisplayDate(date)));
    }

    public void clearFromDate() {
        applyFilters(filtersSubject.getValue().withFromDate(new DisplayDate(null)));
    }

    public void clearToDate() {
        applyFilters(filtersSubject.getValue().withToDate(new DisplayDate(null)));
    }

    /**
     * Reads the title selection saved by the title selector.
     */
    public void notifyTitlesUpdated() {
        // The title list is rebuilt from the saved selection and from the titles currently cached.
        applyFilters(filtersSubject.getValue().withTitles(createTitleFilterList()));
    }

    /**
     * While searching, only searchable titles can be picked.
     */
    public void titlesClicked() {
        Filters current = filtersSubject.getValue();
        AppConfig appConfig = appConfigurationManager.fetchOffline();
        // Without a cached configuration, several titles may be selected.
        boolean singleSelection = appConfig != null && appConfig.archiveTitleSingleSelect;
        // hasQuery makes the selector offer only searchable titles while a search text is applied.
        openTitleSelectorSubject.onNext(new OpenTitleSelectorAction(current.hasQuery(), singleSelection));
    }

    /**
     * The from date can go from the earliest archive date up to the to date.
     */
    public void fromDateClicked() {
        Filters current = filtersSubject.getValue();
        // The earliest archive date is the lower bound, the current to date the upper bound, and
        // the current from date is where the picker starts.
        openFromDateSubject.onNext(new OpenDateEvent(earliestDate(), current.toDate, current.fromDate));
    }

    /**
     * The to date can go from the from date (or the earliest archive date) up to today.
     */
    public void toDateClicked() {
        Filters current = filtersSubject.getValue();
        // A set from date is the lower bound; otherwise the earliest archive date, which holds a
        // null date when the configuration gives none.
        DisplayDate from = current.fromDate.date != null ? current.fromDate : earliestDate();
        openToDateSubject.onNext(new OpenDateEvent(from, new DisplayDate(null), current.toDate));
    }

    /**
     * Selects all titles and clears both dates; the search text stays.
     */
    public void clearFilterClicked() {
        Map<String, Boolean> allTitles = new HashMap<>();
        for (Title title : archiveTitles()) {
            // Keys are title ids turned into strings, the same form createTitleFilterList uses to
            // look a title up.
            allTitles.put(title.getId() + "", true);
        }
        // The all-selected state is saved first, so createTitleFilterList below reads it back.
        archiveFilterManager.setArchiveFilterTitles(ArchiveFilterTitles.allTitlesSelected(allTitles));
        archiveFilterManager.resetIssueFilters();
        Filters current = filtersSubject.getValue();
        // Both dates become null while the search text is kept, so an active search runs again
        // over all titles.
        applyFilters(new Filters(createTitleFilterList(), null, null, current.query));
    }

    private DisplayDate earliestDate() {
        AppConfig appConfig = appConfigurationManager.fetchOffline();
        // The configured date is a java.util.Date turned into a LocalDate; with no cached
        // configuration or no earliest date, the result holds a null date.
        if (appConfig != null && appConfig.archiveDatepickerEarliestDate != null) {
            return new DisplayDate(LocalDate.fromDateFields(appConfig.archiveDatepickerEarliestDate));
        }
        return new DisplayDate(null);
    }

    /**
     * An unchanged filter keeps the current source and its loaded pages.
     */
    private void applyFilters(Filters newFilters) {
        Filters current = filtersSubject.getValue();
        // Both conditions are needed to skip: equal filters alone still start a source when none
        // exists yet. Equality is Filters.equals, so the same titles, dates and text keep the
        // loaded pages.
        if (newFilters.equals(current) && dataSourceSubject.hasValue()) {
            return;
        }
        // The filter is published before the new source; searchResultStream then switches to that
        // source and no longer takes pages from the old one.
        filtersSubject.onNext(newFilters);
        startSource(newFilters);
    }

    private void startSource(Filters filters) {
        PagingDataSource<SearchSourceItem> dataSource;
        // Non-empty search text builds a search source over searchable titles; otherwise an issue
        // source over the enabled titles, with the same dates in both cases.
        if (filters.hasQuery()) {
            SearchQuery query = new SearchQuery(searchableTitleIds(filters.titles), filters.query,
                    filters.fromDate.date, filters.toDate.date);
            // Each search source gets its own watch below, ended by take(1) after the first denied
            // page or by the view model's scope.
            dataSource = new SearchDataSource(new SearchDataApiImpl(issueManager), query);
            // A search the server refuses for lack of access asks the user to log in.
            dataSource.getPageStream()
                    .filter(page -> isAccessDenied(page.getErrorLoadingLastPage()))
                    .take(1)
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(page -> showLoginMessageSubject.onNext(Boolean.TRUE));
        } else {
            IssueQuery query = new IssueQuery(titleIds(filters.titles), filters.fromDate.date, filters.toDate.date);
            dataSource = new IssueDataSource(new IssueDataApiImpl(issueManager), query);
        }
        // The first page is requested before the source is published; searchResultStream
        // subscribes to its page stream only after the onNext below.
        dataSource.loadNext();
        dataSourceSubject.onNext(new SourceWithFilters(dataSource, filters));
    }

    private static boolean isAccessDenied(Throwable error) {
        // Only these three HttpError types lead to the login prompt; null or any other error gives
        // false.
        return error instanceof HttpError.AccessDeniedError
                || error instanceof HttpError.AccessDeniedForUserError
                || error instanceof HttpError.InvalidAuthTokenError;
    }

    private ArchiveItemData toItemData(Filters filters, PageData<SearchSourceItem> page, List<PublicationPreviewAdapterItem> items) {
        // The header appears only when the page reports a total; for example, a total of 3 with
        // search text uses the hits plural for 3, and without search text the issues plural.
        if (page.isTotalEntriesExists()) {
            int total = page.getTotalEntries();
            String header = getApplication().getResources().getQuantityString(
                    filters.hasQuery() ? R.plurals.x_hits_plural : R.plurals.x_issues_plural, total, total);
            // Index 0 puts the header above the converted rows, which otherwise keep their page
            // order.
            items.add(0, new HeaderArchiveItem(header, HITS_ITEM_ID));
        }
        // Loading and retry rows go at the end; a page that is both loading and failed gets both,
        // the loading row first.
        if (page.isLoading()) {
            items.add(new LoadingArchiveItem());
        }
        if (page.getErrorLoadingLastPage() != null) {
            items.add(new RetryArchiveItem(page.getErrorLoadingLastPage(), retryTextColor));
        }
        // The flags are read from the same page as the rows, so rows and flags describe one
        // moment.
        return new ArchiveItemData(items,
                page.isTotalEntriesExists(),
                page.isLoading(),
                page.isFinished(),
                page.isFailedLoadingLastPage(),
                new RequestData(page.getRequestId(), page.getTotalEntries()));
    }

    /**
     * Opens the issue, at an article or a replica page when given, in the current activity.
     */
    private void openIssue(IssueIdentifier issueIdentifier, int articleId, int pageNr, ReplicaSearchBoxes searchBoxes) {
        // The opening is recorded before it starts, so an opening that later fails or is denied is
        // still counted.
        Analytics.sendIssueOpen(SyneniaReaderApplication.getContext(), issueIdentifier, "archive", "archive");
        // Only denial, failure and readiness are acted on; the download callbacks do nothing.
        IssueDownloadService.forIssue(issueIdentifier).with(new IssueDownloadService.Callback() {
            @Override public void onDownloadStarted() {}
            @Override public void onDownloadProgress(long stored, long total) {}
            @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {}
            @Override public void hideProgressBar() {}

            @Override
            public void onAccessDenied() {
                // The retry reruns the whole opening with the same article, page and hit boxes, so
                // the opening is recorded again.
                accessDeniedSubject.onNext(new AccessDeniedAction(issueIdentifier,
                        () -> openIssue(issueIdentifier, articleId, pageNr, searchBoxes)));
            }

            @Override
            public void onFail(Throwable e) {
                // Failures are only logged; no event reaches the screen from here.
                Logger.error(e, "Archive: could not open " + issueIdentifier);
            }

            @Override
            public void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int readyArticleId, int pageN) {
                // The issue opens in whichever activity is current when it becomes ready; if that
                // is not a FragmentActivity, nothing opens.
                Activity activity = SyneniaReaderApplication.getCurrentActivity();
                if (activity instanceof FragmentActivity) {
                    // Uses the articleId and pageNr given to openIssue, not readyArticleId or
                    // pageN from the callback, and always passes -1 as the part.
                    ReplicaNavigationHelper.INSTANCE.openIssue(contextIssueIdentifier, issue, -1, articleId, pageNr,
                            searchBoxes, (FragmentActivity) activity);
                }
            }
        }).open();
    }

    private List<Title> archiveTitles() {
        List<Title> list = new ArrayList<>();
        Collection<Title> titles = TitleCache.getTitles().values();
        for (Title title : titles) {
            // Keeps titles visible in the archive and skips duplicates as judged by Title.equals.
            if (title.isVisibleInArchive() && !list.contains(title)) {
                list.add(title);
            }
        }
        // Sorted in place, so the selector and the title filter list get the same order.
        TitleUtils.sortTitles(list);
        return list;
    }

    /**
     * The archive titles with their saved selection. In "all" mode no title is marked selected.
     */
    private TitleFilterList createTitleFilterList() {
        ArchiveFilterTitles saved = archiveFilterManager.getArchiveFilterTitles();
        boolean isAllSelected = saved.isAllTitlesSelected();
        Map<String, Boolean> selection = saved.getArchiveFilterTitles();
        List<TitleFilter> filters = new ArrayList<>();
        for (Title title : archiveTitles()) {
            // Selection keys are title ids as strings; a title missing from the saved map counts
            // as not selected.
            Boolean selected = selection.get(title.getId() + "");
            // In all mode every flag is false, so a saved map of {"5": true} still marks title 5
            // as not selected.
            boolean isSelected = !isAllSelected && selected != null && selected;
            filters.add(new TitleFilter(title.getId(), title.getName(), isSelected, true, title.isUserSearchable(), TitleFilter.Type.TITLE));
        }
        AppConfig appConfig = appConfigurationManager.fetchOffline();
        // Same single-selection rule as titlesClicked: off when no configuration is cached.
        boolean singleSelection = appConfig != null && appConfig.archiveTitleSingleSelect;
        return new TitleFilterList(isAllSelected, filters, singleSelection);
    }

    private static List<Integer> titleIds(TitleFilterList titles) {
        List<Integer> ids = new ArrayList<>();
        // The issue query uses the titles TitleFilterList reports as enabled, not only the
        // selected ones.
        for (TitleFilter title : titles.getEnabledTitles()) {
            ids.add(title.id());
        }
        return ids;
    }

    /**
     * The selected searchable titles, or all searchable titles when none of them is selected.
     */
    private static List<Integer> searchableTitleIds(TitleFilterList titles) {
        // All mode starts from an empty list, so the loop below adds every searchable title; with
        // titles 1 and 2 searchable and 3 not, the result is [1, 2]. If no title is searchable,
        // the list stays empty.
        List<Integer> ids = titles.isAllSelected ? new ArrayList<>() : titles.getSelectedSearchableTitleIds();
        if (ids.isEmpty()) {
            for (TitleFilter title : titles.getTitleFilters()) {
                if (title.isUserSearchable()) {
                    ids.add(title.id());
                }
            }
        }
        return ids;
    }

    /**
     * Pairs a source with the filters it was built from, so toItemData picks the header text by
     * that source's own filter rather than a newer one.
     */
    private static class SourceWithFilters {
        final PagingDataSource<SearchSourceItem> dataSource;
        final Filters filters;

        SourceWithFilters(PagingDataSource<SearchSourceItem> dataSource, Filters filters) {
            this.dataSource = dataSource;
            this.filters = filters;
        }
    }

    public static class DisplayFilters {
        public final Filters filters;
        public final boolean showTitleSelector;

        public DisplayFilters(Filters filters, boolean showTitleSelector) {
            this.filters = filters;
            this.showTitleSelector = showTitleSelector;
        }
    }

    /**
     * Options for the title selector, taken at the moment of the click.
     */
    public static class OpenTitleSelectorAction {
        public final boolean showOnlySearchableItems;
        public final boolean isSingleTitleSelection;

        public OpenTitleSelectorAction(boolean showOnlySearchableItems, boolean isSingleTitleSelection) {
            this.showOnlySearchableItems = showOnlySearchableItems;
            this.isSingleTitleSelection = isSingleTitleSelection;
        }
    }

    /**
     * Carries the denied issue and a Runnable that repeats the whole opening when run.
     */
    public static class AccessDeniedAction {
        public final IssueIdentifier issueIdentifier;
        public final Runnable retry;

        public AccessDeniedAction(IssueIdentifier issueIdentifier, Runnable retry) {
            this.issueIdentifier = issueIdentifier;
            this.retry = retry;
        }
    }

    /**
     * The range a date picker allows and the date it starts on. None of the three is null; their
     * inner dates may be.
     */
    public static class OpenDateEvent {
        public final DisplayDate from;
        public final DisplayDate to;
        public final DisplayDate selected;

        public OpenDateEvent(DisplayDate from, DisplayDate to, DisplayDate selected) {
            this.from = from;
            this.to = to;
            this.selected = selected;
        }
    }
}
