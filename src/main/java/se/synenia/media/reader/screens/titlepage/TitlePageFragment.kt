/*
 * Shows a grid of publication previews for one title and wires it to an Orbit MVI view model.
 * onCreate reads the title id from the arguments and builds the view model, whose billing calls
 * are forwarded to the host activity. onViewCreated sets up the grid and subscribes render and
 * handleSideEffect, then onStart posts ViewLoaded and turns adapter clicks into view actions.
 * render copies the paging flags isFinished and isOccupied from state; a scroll listener reads
 * them to decide when to ask for more items. Side effects navigate, start login, or show purchase
 * and subscription dialogs or a snackbar, and the activity must implement
 * TitlePageFragmentHostActivity.
 */
package se.synenia.media.reader.screens.titlepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.orbitmvi.orbit.viewmodel.observe
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.StartPageTabs
import se.synenia.media.reader.databinding.FragmentTitlePageBinding
import se.synenia.media.reader.dialog.PurchaseModalDialog
import se.synenia.media.reader.dialog.SubscriptionModalDialog
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.replica.ReplicaNavigationHelper
import se.synenia.media.reader.screens.ConnectionErrorViewUtil
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.PublicationPreviewGridLayoutUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.analytics.Analytics
import se.synenia.media.reader.utils.billing.BillingManager
import se.synenia.media.reader.utils.billing.PurchaseQueryListener
import com.uber.autodispose.AutoDispose

@AndroidEntryPoint
class TitlePageFragment : Hilt_TitlePageFragment<TitlePageState, TitlePageSideEffect>() {
    /**
     * Resolved on first access and then cached; an activity that does not implement the interface
     * surfaces as an IllegalStateException at that first use rather than at attach time.
     */
    val host: TitlePageFragmentHostActivity by lazy {
        try {
            activity as TitlePageFragmentHostActivity
        } catch (e: ClassCastException) {
            throw IllegalStateException(
                "TitlePageFragment must be used inside activity implementing TitlePageFragmentHostActivity"
            )
        }
    }

    /**
     * Injected by Hilt when the fragment attaches, so it is ready before onCreate and setupAdapter
     * use it.
     */
    @Inject
    lateinit var adapter: PublicationPreviewAdapter

    /**
     * Assigned only in setupAdapter; both scroll listeners and the two position properties read
     * it, so they must not run before onViewCreated.
     */
    private lateinit var layoutManager: GridLayoutManager
    lateinit var binding: FragmentTitlePageBinding
    lateinit var viewModel: TitlePageViewModel

    /**
     * Stays 0 until onCreate copies ARG_TITLE_ID from the arguments.
     */
    var titleId: Int = 0

    /**
     * Copied from state in render; once true, the load-more listener stops posting
     * ReachedBottomOfPage.
     */
    var isFinished = false
    /**
     * Set to true locally as soon as a page request is posted, so the many onScrolled calls that
     * follow do not post again; the next render overwrites it from state.
     */
    var isOccupied = false

    /**
     * Kept so onStart can remove the previous listener before adding a new one; without that,
     * every stop/start cycle would stack another listener posting duplicate actions.
     */
    private var headerScrollListener: RecyclerView.OnScrollListener? = null

    companion object {
        /** A parameter for this fragment */
        const val ARG_TITLE_ID = "ARG_TITLE_ID"

        /**
         * Number of items left below the last visible one at which the next page is requested.
         */
        private const val VISIBLE_THRESHOLD = 10

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param titleId The id of the title that should be shown.
         * @return A new instance of fragment TitlePageFragment.
         */
        fun newInstance(titleId: Int): TitlePageFragment {
            // The title id travels in the arguments bundle, which the framework restores when it
            // recreates the fragment, so onCreate can read it again.
            val fragment = TitlePageFragment()
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, titleId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments are treated as an empty bundle, so the check below throws the explicit
        // exception instead of a null dereference.
        val args = arguments ?: Bundle()
        if (args.containsKey(ARG_TITLE_ID)) {
            titleId = args.getInt(ARG_TITLE_ID)
        } else {
            throw Exception("ARG_TITLE_ID must be provided as argument to TitlePage")
        }

        // The delegate reads host only when the view model calls it, so the billing manager comes
        // from the activity the fragment is attached to at that time.
        val factory = TitlePageViewModelFactory(
            activity!!.application,
            titleId,
            object : TitlePageViewModel.BillingManagerDelegate {
                override fun queryPurchases(purchaseQueryListener: PurchaseQueryListener) {
                    host.billingManager.queryPurchases(purchaseQueryListener)
                }

                override fun isPurchaseInProgress(): Boolean =
                    host.billingManager.isPurchaseInProgress
            })
        // Scoped to this fragment, so the same view model is returned across configuration changes
        // and the factory only runs when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(TitlePageViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is made for every view creation; setupAdapter and the listeners below
        // always refer to the latest one.
        binding = FragmentTitlePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the page posts ViewLoaded and sends the title-open
        // analytics event again.
        viewModel.postAction(TitlePageViewAction.ViewLoaded)
        Analytics.sendTitleOpen(context, titleId)

        // Drops the listener left from the previous start.
        headerScrollListener?.let { binding.titleList.removeOnScrollListener(it) }
        headerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both scroll-state changes and each scroll delta report whether the big title row
                // is scrolled out of view, so the view model sees the flag whenever the list
                // moves.
                viewModel.postAction(TitlePageViewAction.IsListHeaderHidden(isTitleHeaderHiddenInList))
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                viewModel.postAction(TitlePageViewAction.IsListHeaderHidden(isTitleHeaderHiddenInList))
            }
        }
        binding.titleList.addOnScrollListener(headerScrollListener!!)

        // Maps adapter events to view actions; Optional wraps the result because an Rx stream
        // cannot carry null, and events with no matching action map to empty and are dropped in
        // subscribe. The subscription ends through AutoDispose with scope.
        adapter.actionStream
            .map { jContentListActions ->
                return@map when (jContentListActions) {
                    is PublicationPreviewAdapter.PublicationPreviewActions.CollapseTextClickAction ->
                        Optional.ofValue(TitlePageViewAction.CollapseTextAction(jContentListActions.item.itemId, jContentListActions.collapse))

                    is PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction ->
                        Optional.ofValue(TitlePageViewAction.DeleteClickAction(jContentListActions.item))

                    is PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction ->
                        Optional.ofValue(TitlePageViewAction.DownloadClickAction(jContentListActions.item))

                    is PublicationPreviewAdapter.PublicationPreviewActions.IconClickedAction ->
                        Optional.ofValue(TitlePageViewAction.IconClickAction(jContentListActions.itemId, jContentListActions.token))

                    is PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue -> {
                        // Stored on the host before the action is posted, so the activity already
                        // knows the issue when the view model reacts to the click.
                        host.issueIdentifierToOpen = jContentListActions.item.issueIdentifier
                        Optional.ofValue(TitlePageViewAction.ItemClickAction(jContentListActions.item))
                    }
                    // Object events are matched by equality, without is.
                    PublicationPreviewAdapter.PublicationPreviewActions.OpenMyContentClickAction ->
                        Optional.ofValue(TitlePageViewAction.OpenMyContentClickAction)

                    // A retry row in the list maps to ReloadPageClickAction, unlike the error
                    // view's retry button, which posts RetryClickAction.
                    PublicationPreviewAdapter.PublicationPreviewActions.RetryClickAction ->
                        Optional.ofValue(TitlePageViewAction.ReloadPageClickAction)

                    is PublicationPreviewAdapter.PublicationPreviewActions.OpenArticle,
                    is PublicationPreviewAdapter.PublicationPreviewActions.OpenReplicaSpreadAction,
                    is PublicationPreviewAdapter.PublicationPreviewActions.TitleOverviewClickedAction -> Optional.empty<TitlePageViewAction>()
                }
            }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { optional -> optional.value?.let { viewModel.postAction(it) } }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Init the top bar
        binding.topBar.setBackgroundColor(Preferences.getTopbarColor())
        // The page only closes if the view model answers with ClosePageEffect, which
        // handleSideEffect turns into onBackPressed.
        binding.backButton.setOnClickListener { viewModel.postAction(TitlePageViewAction.BackPressed) }

        // Create the layout for the RecyclerView
        setupAdapter()

        // Tied to viewLifecycleOwner, so render and side effects are only delivered while this
        // view exists.
        viewModel.observe(viewLifecycleOwner, ::render, ::handleSideEffect)
    }

    /**
     * Text and visibility are written only when they differ from what is shown, avoiding needless
     * relayouts on each state emission.
     */
    override fun render(state: TitlePageState) {
        when (state) {
            is TitlePageState.TitlePageData -> {
                hideConnectionErrorView()
                adapter.setItems(state.items)
                // Overwriting isOccupied here is what re-enables load-more once the view model
                // reports a page as finished.
                isFinished = state.isFinished
                isOccupied = state.isOccupied
                if (binding.titleLabel.text.toString() != state.topHeader) {
                    binding.titleLabel.text = state.topHeader
                }
                val updatedVisibility = if (state.showTopBarHeader) View.VISIBLE else View.GONE
                if (binding.titleLabel.visibility != updatedVisibility) {
                    binding.titleLabel.visibility = updatedVisibility
                }
            }
            is TitlePageState.TitlePageError -> {
                // The list stays as it was; only the overlay is shown, and showConnectionErrorView
                // ignores the call if the overlay is already visible.
                showConnectionErrorView(state.cause, state.textColor)
            }
        }
    }

    override fun handleSideEffect(sideEffect: TitlePageSideEffect) {
        when (sideEffect) {
            // Does nothing when the fragment is no longer attached to an activity.
            TitlePageSideEffect.ClosePageEffect -> activity?.onBackPressed()
            TitlePageSideEffect.OpenMyContentPageEffect -> openMyContent()
            is TitlePageSideEffect.OpenIssueEffect -> activity?.let {
                ReplicaNavigationHelper.openIssue(
                    sideEffect.contextIssueIdentifier,
                    sideEffect.issue, sideEffect.partId,
                    sideEffect.articleId,
                    sideEffect.pageNr,
                    it
                )
            }
            is TitlePageSideEffect.Login -> runLoginFlow(sideEffect.retryCallback)
            TitlePageSideEffect.DisplaySubscriptionDialog -> displaySubscriptionDialog()
            is TitlePageSideEffect.DisplayPurchaseDialog -> {
                displayPurchaseDialog(
                    sideEffect.issueIdentifier,
                    sideEffect.thumbnail,
                    sideEffect.name,
                    sideEffect.retryCallback
                )
            }
            is TitlePageSideEffect.DisplayPurchaseSnackBar -> displayPurchaseSnackBar()
        }
    }

    private fun openMyContent() {
        // StartPageActivity receives the tab to open by the enum constant's name under
        // arg_open_tab.
        val openMyContent = Intent(context, StartPageActivity::class.java)
        openMyContent.putExtra(
            "arg_open_tab",
            StartPageTabs.MY_CONTENT.name
        )
        startActivity(openMyContent)
    }

    private fun runLoginFlow(retryCallback: Runnable) {
        // With no authority available nothing happens, and the retry callback is never run.
        when (val authority = AuthorityFactory.getAuthority()) {
            null -> {}
            else -> authority.login(retryCallback)
        }
    }

    /**
     * True only when the list is not at its top, has items, and item 0 is the big title. The
     * itemCount check keeps getItemViewType(0) from running on an empty adapter.
     */
    private val isTitleHeaderHiddenInList: Boolean
        get() = layoutManager.findFirstVisibleItemPosition() != 0 && adapter.itemCount > 0 && adapter.getItemViewType(
            0
        ) == PublicationPreviewAdapter.VIEW_TYPE_BIG_TITLE

    private fun setupAdapter() {
        // Must be set before the adapter is attached below, because RecyclerView rejects changing
        // stable ids once the adapter has registered observers.
        adapter.setHasStableIds(true)
        binding.titleList.addItemDecoration(GridItemWithPadding())
        // Column count comes from PublicationPreviewGridLayoutUtil for the current context.
        layoutManager = GridLayoutManager(
            context,
            PublicationPreviewGridLayoutUtil.getSpanCount(context)
        )
        // With a span count of 3, a header, loading, retry, big title or collapsible text row
        // spans all 3 columns, while preview items take 1 each, giving three previews per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                // These view types take the full row
                return when (type) {
                    PublicationPreviewAdapter.VIEW_TYPE_HEADER,
                    PublicationPreviewAdapter.VIEW_TYPE_LOADING,
                    PublicationPreviewAdapter.VIEW_TYPE_RETRY,
                    PublicationPreviewAdapter.VIEW_TYPE_BIG_TITLE,
                    PublicationPreviewAdapter.VIEW_TYPE_COLLAPSIBLE_TEXT -> layoutManager.spanCount

                    else -> 1
                }
            }
        }
        binding.titleList.layoutManager = layoutManager
        binding.titleList.itemAnimator = PreviewItemAnimator()

        adapter.setHasStableIds(true)
        binding.titleList.adapter = adapter

        binding.titleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Load-more trigger: asks the view model for the next page when the end of the list is
            // near.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = layoutManager.itemCount

                // Checked before the threshold so nothing is posted while a page is loading or
                // after the last page.
                if (isOccupied || isFinished) return
                // Example: 40 items with the last visible at position 30 gives 40 <= 40, so a page
                // is requested; at position 29 it is 40 <= 39 and nothing happens.
                if (totalItemCount <= lastVisibleItemPosition + VISIBLE_THRESHOLD) {
                    viewModel.postAction(TitlePageViewAction.ReachedBottomOfPage)
                    isOccupied = true
                }
            }
        })
    }

    /**
     * RecyclerView.NO_POSITION (-1) when nothing is visible, so an empty list gives 0 <= 9 in the
     * check above and asks for a page.
     */
    private val lastVisibleItemPosition: Int
        get() = layoutManager.findLastVisibleItemPosition()

    /**
     * Displays purchase dialog
     */
    private fun displayPurchaseDialog(
        issueIdentifier: IssueIdentifier,
        thumbnail: Media?,
        name: String,
        onLoggedIn: () -> Unit
    ) {
        // No dialog while detached; onLoggedIn is handed to the dialog as the callback to run
        // after login.
        activity?.let {
            PurchaseModalDialog
                .newInstance(issueIdentifier, thumbnail, name) { onLoggedIn() }
                .show(it)
        }
    }

    /**
     * Displays snack bar alerting that user already have a subscription.
     */
    private fun displayPurchaseSnackBar() {
        // The snackbar's action asks the host's billing manager to query purchases again, with no
        // listener for the result.
        context?.let {
            val message = it.getString(R.string.snackbar_active_subscription)
            val snackbarActionLabel: String = it.getString(R.string.snackbar_restore_subscription)

            SnackBarHelper.showSnackBarWithAction(
                message,
                snackbarActionLabel
            ) { host
                .billingManager
                    .queryPurchases(null)
            }
        }
    }

    /**
     * Displays the subscription dialog.
     */
    private fun displaySubscriptionDialog() {
        activity?.let {
            SubscriptionModalDialog
                .newInstance()
                .show(it)
        }
    }

    /**
     * Because of the early return, a new cause or text colour arriving while the overlay is
     * visible is not applied until it is hidden by a data state.
     */
    private fun showConnectionErrorView(cause: NoInternetCause, compensatedOverlayTextColor: Int) {
        // Already visible
        if (binding.noInternetHolder.root.visibility == View.VISIBLE) return
        // The first callback opens My Content only while attached; the second posts
        // RetryClickAction to reload the page.
        ConnectionErrorViewUtil.displayConnectionErrorView(
            cause, binding.noInternetHolder,
            { if (activity != null) viewModel.postAction(TitlePageViewAction.OpenMyContentClickAction) },
            { viewModel.postAction(TitlePageViewAction.RetryClickAction) },
            compensatedOverlayTextColor
        )
    }

    private fun hideConnectionErrorView() {
        // Hidden on every data render, whether or not it was shown.
        binding.noInternetHolder.root.visibility = View.GONE
    }

    /**
     * Contract for the activity: billingManager serves the view model's purchase queries and the
     * snackbar action, and issueIdentifierToOpen is written when an issue is opened from the list.
     */
    interface TitlePageFragmentHostActivity {
        val billingManager: BillingManager

        var issueIdentifierToOpen: IssueIdentifier?
    }

    /**
     * Minimal stand-in for the Java 8 Optional.
     */
    class Optional<T> private constructor(val value: T?) {
        /**
         * The constructor is private, so values only come from these factories; empty holds a null
         * value.
         */
        companion object {
            fun <T> empty(): Optional<T> {
                return Optional<T>(null)
            }

            /**
             * A null value passed here gives the same result as empty, and the subscriber above
             * drops both.
             */
            fun <T> ofValue(value: T): Optional<T> {
                return Optional(value)
            }
        }
    }
}
