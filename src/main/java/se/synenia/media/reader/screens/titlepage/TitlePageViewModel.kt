/*
 * Drives the page for one title: it loads that title's details, the user's favourite titles,
 * whether favourites are enabled, and a paged list of the title's issues, then turns their latest
 * combined values into screen state through Orbit intents. The issue list is built while the
 * object is constructed. Building it creates the paging source, stores it in `dataSource`, and
 * starts the first page request before the view sends `ViewLoaded`. Later actions either page that
 * same source or push a value into `refreshDataSourceSubject`, which restarts the combined stream.
 * Opening or downloading an issue that the user may not access leads to a chain of checks that
 * ends in a purchase snackbar, a purchase dialog, a login prompt or an access-denied dialog.
 */
package se.synenia.media.reader.screens.titlepage

import android.app.Application

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.viewmodel.container

import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.InAppProducts
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import se.synenia.domain.model.Title
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.issuemanager.query.IssueQuery
import se.synenia.media.reader.mvi.MviViewModel
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource
import se.synenia.media.reader.screens.archive.datasource.issue.IssueDataSource
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApiImpl
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.screens.archive.models.RequestData
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ArrayUtils
import se.synenia.media.reader.utils.ConnectivityUtils
import se.synenia.media.reader.utils.parsedTabBarTintColor
import se.synenia.media.reader.utils.billing.PurchaseQueryListener

import androidx.appcompat.content.res.AppCompatResources
import com.uber.autodispose.AutoDispose
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.functions.Consumer
import androidx.core.content.ContextCompat
import unnamed.Logger
import com.google.android.material.color.MaterialColors
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.uber.autodispose.lifecycle.LifecycleScopes

/**
 * The manager dependencies default to their shared instances, so tests can pass their own. The
 * billing delegate has no default and must always be supplied.
 */
class TitlePageViewModel(
    application: Application,
    val titleId: Int,
    private val billingManager: BillingManagerDelegate,
    private val titleManager: TitleManager = TitleManagerImpl.getInstance(),
    private val issueManager: IssueManager = PrenlyIssueManager.getInstance(),
    private val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance(),
    private val userManager: UserManager = UserManager()
) : MviViewModel<TitlePageState, TitlePageSideEffect, TitlePageViewAction>(application) {

    internal val favoriteDrawable = AppCompatResources.getDrawable(application, R.drawable.ic_favorite_filled)
    internal val removeFavoritesContextDescription = application.getString(R.string.remove_favorite)
    internal val notFavoriteDrawable = AppCompatResources.getDrawable(application, R.drawable.ic_favorite_unfilled)
    internal val addFavoritesContextDescription = application.getString(R.string.add_favorite)
    internal var isDescriptionCollapsed = true
    private val itemConverter = ArchiveAdapterItemConverter()
    /**
     * Set only by `createDataSource` while `issueResultStream` is initialised. This property is
     * declared, and so initialised to null, before that happens. If it were moved below
     * `issueResultStream`, its null initialiser would run afterwards and erase the source.
     */
    private var dataSource: IssueDataSource? = null
    private var retryTextColor: Int = 0

    /**
     * Emits the set of issues currently being opened, so converted list items can reflect that
     * state.
     */
    private val loadingIssuesFlow: Observable<Set<OpeningIssue>> = IssueDownloadService.issueOpenInProgressFlow
    /**
     * Created with a default value so the first subscription in `loadData` fires at once. Every
     * later `onNext` from `retry` makes `switchMap` drop the previous inner stream and subscribe
     * again.
     */
    private val refreshDataSourceSubject = BehaviorSubject.createDefault<Any>(true)

    /**
     * The screen starts from an empty `TitlePageData` until the first combined emission reaches
     * `pageLoad`.
     */
    override val container: Container<TitlePageState, TitlePageSideEffect> = container(TitlePageState.TitlePageData())

    override val logTag = "TitlePageViewModel"

    /**
     * Carries one combined emission from `loadData` so the subscriber can unpack all four latest
     * values together.
     */
    data class IssuesFavoritesTitles(
        val titles: DataResult<List<Title>>,
        val favorites: TitleManager.FavoriteTitles,
        val isFavoritesSupported: Boolean,
        val items: ArchiveItemData
    )

    /**
     * `ReachedBottomOfPage` and `ReloadPageClickAction` both just request the next page.
     * `RetryClickAction` instead restarts the whole combined load.
     */
    override fun onAction(action: TitlePageViewAction) {
        when (action) {
            TitlePageViewAction.ViewLoaded -> loadData()
            TitlePageViewAction.BackPressed -> closePage()
            is TitlePageViewAction.IsListHeaderHidden -> showTopHeader(action.isHidden)
            is TitlePageViewAction.CollapseTextAction -> setCollapsed(action.id, action.isCollapsed)
            TitlePageViewAction.ReachedBottomOfPage -> loadNextPage()
            is TitlePageViewAction.DeleteClickAction -> deleteItem(action.item)
            is TitlePageViewAction.DownloadClickAction -> downloadItem(action.item)
            is TitlePageViewAction.ItemClickAction -> itemClick(action.item)
            TitlePageViewAction.OpenMyContentClickAction -> openMyContentClicked()
            TitlePageViewAction.RetryClickAction -> retry()
            TitlePageViewAction.ReloadPageClickAction -> reloadPage()
            is TitlePageViewAction.IconClickAction -> iconClicked(action.itemId, action.token)
        }
    }

    /**
     * `combineLatest` emits nothing until the opening set, the download registry and the page
     * stream have each emitted once. After that, any change in one of them rebuilds the whole
     * adapter list from the latest page data.
     */
    private var issueResultStream: Observable<ArchiveItemData> = Observable.combineLatest(
        loadingIssuesFlow,
        issueManager.issueDownloadStatusFlow,
        createDataSource().pageStream
    ) { itemsCurrentlyOpening, downloadRegistry, pageData ->
        val hasDataLoaded = pageData.items.isNotEmpty()

        val adapterItems =
            ArrayUtils.convert(pageData.items) { pageItem ->
                itemConverter.sourceToAdapterItem(
                    pageItem,
                    itemsCurrentlyOpening,
                    downloadRegistry
                )
            }

        // The count header goes in at index 0, above every issue. `getQuantityString` picks the
        // plural form from `totalEntries`, so 1 gives the singular text and 5 the plural.
        if (pageData.isTotalEntriesExists) {
            adapterItems.add(
                0,
                HeaderArchiveItem(
                    headerString = SyneniaReaderApplication.getContext().resources.getQuantityString(
                        R.plurals.x_issues_plural,
                        pageData.totalEntries,
                        pageData.totalEntries
                    ),
                    itemId = TITLE_HITS_ITEM_ID
                )
            )
        }

        // The loading row and then the retry row are appended after the issues. If a page is
        // loading while the previous one failed, both appear, loading first.
        if (pageData.isLoading) adapterItems.add(LoadingArchiveItem())

        if (pageData.errorLoadingLastPage != null) adapterItems.add(
            RetryArchiveItem(pageData.errorLoadingLastPage, retryTextColor)
        )

        // `hasDataLoaded` was taken from the source items before the header was added, so a header
        // alone does not count as loaded data.
        return@combineLatest ArchiveItemData(
            adapterItems,
            hasDataLoaded,
            pageData.isLoading,
            pageData.isFinished,
            pageData.isFailedLoadingLastPage,
            RequestData(pageData.requestId, pageData.totalEntries)
        )
    }

    private fun closePage() = intent {
        ClosePageBlock()(this)
    }

    /**
     * `loadNext` is called before the source is returned, so the first page is already being
     * requested when `combineLatest` subscribes to `pageStream`.
     */
    private fun createDataSource(): PagingDataSource<SearchSourceItem> {
        val dataSource = IssueDataSource(
            IssueDataApiImpl(PrenlyIssueManager.getInstance()),
            createIssueQuery()
        )
        dataSource.loadNext()
        this.dataSource = dataSource
        return dataSource
    }

    private fun createIssueQuery(): IssueQuery {
        // Limits the query to this page's title and leaves the other two criteria unset.
        return IssueQuery(listOf(titleId), null, null)
    }

    private fun deleteItem(item: RemovableItem) {
        issueManager.deleteDownloadedIssue(item.issueIdentifier)
    }

    private fun determinePurchaseView(
        appConfig: AppConfig, issueIdentifier: IssueIdentifier, remoteImagePath: Media?,
        title: String, retryCallback: () -> Unit
    ) {
        // Decided when the purchases arrive. The purchases snackbar takes priority. The purchase
        // view is shown only when no purchase is in progress; otherwise nothing is posted.
        shouldShowPurchasesSnackBar(issueIdentifier.titleId, appConfig) { showSnackBar ->
            if (showSnackBar)
                intent {
                    DeterminePurchaseViewSnackBarBlock()(this)
                }
            else if (!billingManager.isPurchaseInProgress())
                intent {
                    DeterminePurchaseViewDialogBlock(issueIdentifier, remoteImagePath, title, retryCallback)(this)
                }
        }
    }

    /**
     * Only an access-denied result is acted on; the other callbacks are empty. Each retry starts a
     * fresh download of the same item with a new callback.
     */
    internal fun downloadItem(item: PublicationPreviewBrowsableItem): Unit = issueManager.downloadIssue(
        item.issueIdentifier,
        object : IssueManager.DownloadIssueCallback {
            override fun onDownloadStarted() {}

            override fun onDownloadProgress(progressPercent: Int) {}
            override fun onDownloaded(issueInfo: Array<IssueIdentifier>?) {}
            override fun onAccessDenied() {
                // Retrying repeats the download of the same item
                handleIssueAccessDenied(item) { downloadItem(item) }
            }

            override fun onFail(e: Throwable?) {}
        }
    )

    /**
     * Ignores the exception and decides from connectivity at the moment of the call: connected
     * gives `UNREACHABLE_SERVER`, offline gives `NO_INTERNET`.
     */
    private fun exceptionToCause(e: Throwable): NoInternetCause {
        return if (ConnectivityUtils.isConnectedToInternet()) NoInternetCause.UNREACHABLE_SERVER
        else NoInternetCause.NO_INTERNET
    }

    /**
     * Returns without showing anything when no cached config exists. With products configured: an
     * active product for the title leads to the purchase view; otherwise a logged-in user gets the
     * denial dialog, an external login module leads to the purchase view, and anyone else gets the
     * login prompt. Without products, logged-out users get the login prompt and logged-in users
     * get the dialog.
     */
    private fun handleIssueAccessDenied(
        item: PublicationPreviewBrowsableItem,
        retryCallback: () -> Unit
    ) {
        val appConfig: AppConfig = appConfigurationManager.fetchOffline() ?: return
        if (appConfig.hasProducts()) {
            val inAppProducts = appConfig.inAppProducts
            if (titleHasProduct(inAppProducts, item.issueIdentifier.titleId)) {
                determinePurchaseView(
                    appConfig,
                    item.issueIdentifier,
                    item.thumbnail,
                    item.itemName,
                    retryCallback
                )
            } else if (userManager.isLoggedIn())
                intent {
                    HandleIssueAccessDeniedDialogBlock()(this)
                }
            else if (appConfig.isLoginModuleExternal)
                determinePurchaseView(
                    appConfig,
                    item.issueIdentifier,
                    item.thumbnail,
                    item.itemName,
                    retryCallback
                )
            else
                intent {
                    HandleIssueAccessDeniedLoginBlock(retryCallback)(this)
                }
        } else if (!userManager.isLoggedIn())
            intent {
                HandleIssueAccessDeniedLoginBlock(retryCallback)(this)
            }
        else
            intent {
                HandleIssueAccessDeniedDialogBlock()(this)
            }
    }

    /**
     * The token carries the icon's current state: `FAVORITE` removes this title and `NOT_FAVORITE`
     * adds it. Any other token returns before subscribing. The call is bound to this view model's
     * scope through AutoDispose.
     */
    private fun iconClicked(itemId: Long, modelToken: Any?) {
        val disposable = when (modelToken) {
            Favorite.FAVORITE -> {
                titleManager.removeFavorite(titleId)
            }

            Favorite.NOT_FAVORITE -> {
                titleManager.addFavorite(titleId)
            }

            else -> return
        }.`as`(AutoDispose.autoDisposable(this))
        disposable.subscribe()
    }

    /**
     * A null item is ignored.
     */
    internal fun itemClick(item: PublicationPreviewBrowsableItem?) {
        item?.let(::openIssue)
    }

    /**
     * Work is moved to the computation scheduler before `switchMap`. Each refresh value builds a
     * new four-way `combineLatest` over the same `issueResultStream` instance, and the earlier
     * inner subscription is disposed.
     */
    private fun loadData() {
        refreshDataSourceSubject
            .observeOn(Schedulers.computation())
            .switchMap {
                Observable.combineLatest(
                    titleManager.loadTitles(),
                    titleManager.favoriteTitlesStream(),
                    appConfigurationManager.favoritesEnabledStream,
                    issueResultStream
                ) { result, favorites, isFavoritesSupported, issuesFavoritesTitles ->
                    IssuesFavoritesTitles(result, favorites, isFavoritesSupported, issuesFavoritesTitles)
                }
            }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(Consumer { issueData ->
                val result = issueData.titles
                val favorites = issueData.favorites
                val isFavoritesSupported = issueData.isFavoritesSupported
                val issueItems = issueData.items
                // A successful result that lacks this title is reported as `UNREACHABLE_SERVER`,
                // the same cause used when the server cannot be reached.
                if (result.indicatesSuccess()) {
                    val title = result.data.find { it?.id == titleId }
                    if (title != null)
                        pageLoad(title, favorites, isFavoritesSupported, issueItems)
                    else
                        updateError(NoInternetCause.UNREACHABLE_SERVER, tabBarTintColor)
                } else {
                    // On failure, the error is logged and mapped to a cause by connectivity rather
                    // than by the exception type.
                    Logger.error(result.error)
                    val exception = result.error
                    updateError(exceptionToCause(exception), tabBarTintColor)
                }
            })
    }

    /**
     * Does nothing while `dataSource` is null.
     */
    private fun loadNextPage() {
        dataSource?.loadNext()
    }

    /**
     * Opening goes through the download service. When the issue is ready, the part, article and
     * page values are passed unchanged to the state-level handler inside an intent.
     */
    private fun openIssue(item: PublicationPreviewBrowsableItem) {
        IssueDownloadService.forIssue(item.issueIdentifier).with(
            object : IssueDownloadService.Callback {
                override fun onDownloadStarted() {}

                override fun onDownloadProgress(stored: Long, total: Long) {}
                override fun onDownloaded(parsedIssueIdentifiers: Array<IssueIdentifier>?) {}
                override fun onAccessDenied() {
                    // Retrying opens the same item again
                    handleIssueAccessDenied(item) { openIssue(item) }
                }

                override fun hideProgressBar() {}
                override fun onFail(e: Throwable?) {}

                override fun onIssueReady(
                    contextIssueIdentifier: IssueIdentifier,
                    issue: Issue,
                    partId: Int,
                    articleId: Int,
                    pageN: Int
                ) {
                    intent {
                        openIssueOnIssueReady(contextIssueIdentifier, issue, partId, articleId, pageN)
                    }
                }
            }
        ).open()
    }

    private fun openMyContentClicked() = intent {
        this.openMyContentClicked()
    }

    /**
     * Passes this view model into the state-level `pageLoad`, along with the favourites, the title
     * and the converted list items.
     */
    private fun pageLoad(
        title: Title,
        favorites: TitleManager.FavoriteTitles,
        isFavoritesSupported: Boolean,
        items: ArchiveItemData,
    ) = intent {
        pageLoad(favorites, title, this@TitlePageViewModel, isFavoritesSupported, items)
    }

    private fun reloadPage() {
        dataSource?.loadNext()
    }

    /**
     * The value pushed is ignored; only the emission matters, because it triggers the `switchMap`
     * in `loadData`.
     */
    private fun retry() = refreshDataSourceSubject.onNext(true)

    private fun setCollapsed(id: Long, isCollapsed: Boolean) = intent {
        this.setCollapsed(id, isCollapsed)
    }

    /**
     * Only the first SKU of each purchase counts: a purchase with SKUs ["a", "b"] adds just "a".
     * `answer` is called exactly once per query result. It is true as soon as a configured product
     * covering `titleId` has its product name among those SKUs; otherwise it is false.
     */
    private fun shouldShowPurchasesSnackBar(titleId: Int, appConfig: AppConfig, answer: (Boolean) -> Unit) {
        billingManager.queryPurchases(PurchaseQueryListener { purchases ->
            val activeSkus: MutableList<String> = ArrayList()
            for (purchase in purchases) {
                if (!purchase.skus.isEmpty()) {
                    activeSkus.add(purchase.skus[0])
                }
            }
            for (p in appConfig.inAppProducts) {
                if (p.titleIds.contains(titleId) && activeSkus.contains(p.productName)) {
                    answer(true)
                    return@PurchaseQueryListener
                }
            }
            answer(false)
        })
    }

    private fun showTopHeader(hidden: Boolean) = intent {
        this.showTopHeader(hidden)
    }

    /**
     * True if any product that lists the title is active. The loop keeps scanning after a match,
     * but the result cannot change back to false.
     */
    private fun titleHasProduct(inAppProducts: List<InAppProducts>, titleId: Int): Boolean {
        var active = false
        for (p in inAppProducts) {
            if (p.titleIds.contains(titleId) && p.active)
                active = true
        }
        return active
    }

    private fun updateError(noInternetCause: NoInternetCause, color: Int) = intent {
        this.updateError(noInternetCause, color)
    }

    /**
     * Keeps billing behind an interface so the view model only needs these two calls.
     */
    interface BillingManagerDelegate {
        fun isPurchaseInProgress(): Boolean
        fun queryPurchases(purchaseQueryListener: PurchaseQueryListener)
    }

    /**
     * Recomputed on every read. The fallback is the theme's `colorPrimary`, or the `primary_color`
     * resource when that attribute cannot be resolved. When a cached config exists,
     * `parsedTabBarTintColor` decides the colour and receives that fallback.
     */
    val tabBarTintColor: Int
        get() {
            val context = SyneniaReaderApplication.getContext()
            val fallbackColor = MaterialColors.getColor(
                SyneniaReaderApplication.getContext(),
                R.attr.colorPrimary,
                ContextCompat.getColor(context, R.color.primary_color)
            )
            val appConfig =
                AppConfigurationManager.getInstance().fetchOffline()
            var initialColor = fallbackColor
            if (appConfig != null) {
                initialColor = appConfig.parsedTabBarTintColor(fallbackColor)
            }
            return initialColor
        }

    /**
     * AutoDispose subscriptions made with `this` end when this view model's lifecycle scope ends.
     */
    override fun requestScope() = LifecycleScopes.resolveScopeFromLifecycle(this)

    companion object {
        private const val BIG_TITLE_ID = 131398L
        private const val COLLAPSIBLE_TEXT_ID = 131397L
        private const val MAX_ROWS = 3
        // Used as the item id of the count header, so it stays the same when the list is rebuilt.
        private const val TITLE_HITS_ITEM_ID = 71554L
    }
}
