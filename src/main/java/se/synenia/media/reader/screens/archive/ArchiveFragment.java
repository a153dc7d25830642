/*
 * Shows the archive screen: a searchable, filterable grid of publications that loads more pages as
 * the user scrolls. onAttach keeps the host StartPageActivity, onCreate takes the activity-scoped
 * view models and the grid adapter, and onViewCreated binds the search box, filter strip and grid.
 * onStart then subscribes to view-model streams and UI events, each bound to scope through
 * AutoDispose. Search results arrive in updateItems, which sets the paging flags that the scroll
 * listener reads before asking for the next page. Filter chips go through the view model, which
 * asks this fragment to open picker dialogs whose listeners report back to the view model.
 */
package se.synenia.media.reader.screens.archive;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

import dagger.hilt.android.AndroidEntryPoint;
import se.synenia.media.reader.R;
import se.synenia.media.reader.dialog.AccessDeniedDialogs;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.databinding.FragmentArchiveBinding;
import se.synenia.media.reader.event.net.InternetRestoredEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.adapter.GridItemWithPadding;
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.archive.datepickerdialog.DatePickerBottomDialog;
import se.synenia.media.reader.screens.archive.filteradapter.FilterAdapter;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.archive.titleselectordialog.ArchiveTitleFilterFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.talkbackmanager.TalkbackManager;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.SnackBarHelper;

import io.reactivex.Observable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import com.uber.autodispose.AutoDispose;
import androidx.core.content.res.ResourcesCompat;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

@AndroidEntryPoint
public class ArchiveFragment extends Hilt_ArchiveFragment {
    /**
     * Tags for the child dialogs. Each is used when showing a dialog and again in onViewCreated to
     * find a restored dialog and reattach its listener lambdas.
     */
    private static final String DIALOG_TAG_TITLES    = "archive_titles";
    private static final String DIALOG_TAG_FROM_DATE = "archive_from_date";
    private static final String DIALOG_TAG_TO_DATE   = "archive_to_date";

    /**
     * Ids of the filter chips. They are passed to FilterAdapter.FilterItem.Builder and come back
     * through itemClickStream into filterItemClicked.
     */
    private final static int FILTER_ID_TITLES    = 1;
    private final static int FILTER_ID_FROM_DATE = 2;
    private final static int FILTER_ID_TO_DATE   = 3;
    private final static int FILTER_ID_CLEAR     = 4;

    /**
     * How close to the end a scroll may get before the next page is requested. With 40 items,
     * loading starts once the last visible position reaches 30.
     */
    private final static int VISIBLE_THRESHOLD = 10;

    private final static String TAG = ArchiveFragment.class.getSimpleName();

    /**
     * Set only when the host is a StartPageActivity and cleared on detach, so every use checks for
     * null.
     */
    private StartPageActivity activity;
    private FragmentArchiveBinding fragmentArchiveBinding;

    private ArchiveViewModel viewModel;
    private StartPageViewModel startPageViewModel;

    private PublicationPreviewAdapter archiveAdapter = null;
    private FilterAdapter filterAdapter              = null;

    private RecyclerView archiveList = null;
    private StaggeredGridLayoutManager layoutManager;

    private View topBar           = null;
    private View searchHolder     = null;
    private AppBarLayout appBar   = null;
    private View clearSearchTextButton = null;

    /**
     * hasDataLoaded decides whether the connection error view may appear, isFinished stops paging,
     * and isOccupied blocks duplicate page requests until the next result arrives.
     */
    private boolean hasDataLoaded = false;
    private boolean isFinished    = false;
    private boolean isOccupied    = false;

    /**
     * Id of the last request whose hit count was announced. It starts at 0, so the first loaded
     * request with a different id gets announced.
     */
    private long currentRequestId = 0;

    @Inject public TalkbackManager talkbackManager;

    /**
     * Returns an empty value when either the wrapper or its date is null, so an unset filter shows
     * no date.
     */
    private String createDisplayString(DisplayDate date) {
        if (date != null && date.date != null) {
            return DateUtils.toMediumDateStamp(date.date);
        }
        return "";
    }

    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }

    public ArchiveFragment() {
        // Required empty public constructor
    }

    private EditText searchView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // For any other host, activity stays null and onCreate skips its setup.
        if (context instanceof StartPageActivity) {
            activity = (StartPageActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached activity is no longer used by callbacks that check
        // it.
        activity = null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the column count, for example after rotation, on the existing layout manager.
        if (archiveList != null && layoutManager != null) {
            layoutManager.setSpanCount(getSpancount());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a StartPageActivity host, nothing below runs, so the view models and the grid
        // adapter are never created.
        if (activity == null) {
            return;
        }

        // Scoping both view models to the activity means they are shared with other fragments of
        // that activity and outlive this fragment's recreation.
        startPageViewModel = new ViewModelProvider(activity).get(StartPageViewModel.class);

        viewModel = new ViewModelProvider(activity).get(ArchiveViewModel.class);
        int color = activity != null
                    ? activity.getTabBarTintColor()
                    : 0;
        viewModel.setRetryTextColor(color);

        archiveAdapter = new PublicationPreviewAdapter();
        // Stable ids let RecyclerView keep item identity across setItems calls, which the item
        // animator relies on.
        archiveAdapter.setHasStableIds(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        fragmentArchiveBinding = FragmentArchiveBinding.inflate(inflater, container, false);
        return fragmentArchiveBinding.getRoot();
    }

    public void onEventMainThread(InternetRestoredEvent event) {
        // When the connection comes back, the stored status filter is reset to ALL.
        Preferences.setArchiveFilterSelected(Preferences.StatusFilter.ALL);
    }

    public void onEventMainThread(NoInternetConnectionEvent event) {
        // Whether the error view actually appears is decided in showConnectionErrorView.
        showConnectionErrorView(event.cause);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also expands the app bar, so the top bar and search box are visible whenever the screen
        // returns.
        viewModel.pageLoaded();

        appBar.setExpanded(true);
    }

    @Override
	public void onStart() {
		super.onStart();

		// Every subscription below depends on views and adapters created in onViewCreated, which
		// runs before onStart.
		viewModel.showSearchStream.as(AutoDispose.autoDisposable(scope))
			 .subscribe(show -> showSearchView(show));

        // The clear button shows when a filter is set or the search text is non-empty. For
        // example, no filters and "abc" shows it, while no filters and "" hides it. INVISIBLE
        // keeps its layout space so the search box does not shift. combineLatest emits only after
        // both sources have emitted, and textChanges emits the current text at once.
        Observable.combineLatest(viewModel.showClearButtonStream,
									RxTextView.textChanges(searchView), (hasFilters, search) -> {
            if (hasFilters) {
                return true;
            }
            if (!search.toString().isEmpty()) {
                return true;
            }
            return false;
        }).as(AutoDispose.autoDisposable(scope))
          .subscribe(show -> {
              clearSearchTextButton.setVisibility(
                      show
                      ? View.VISIBLE
                      : View.INVISIBLE);
          });

        // Clearing the text also reruns the search with an empty query, so the results no longer
        // reflect the old text.
        RxView.clicks(clearSearchTextButton)
              .as(AutoDispose.autoDisposable(scope))
              .subscribe(o -> {
                  searchView.setText("");
                  performSearch(searchView);
              });

		// Accepts a hardware Enter key-down or the keyboard's Search or Done action. Other
		// actions, and the Enter key-up, are dropped so one press searches once.
		RxTextView.editorActionEvents(searchView)
				.filter(editorAction -> {
					int actionId = editorAction.getActionId();
					KeyEvent event = editorAction.getKeyEvent();

					if (event != null) {
						if (event.getAction() == KeyEvent.ACTION_DOWN &&
								event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							return true;
						}
					}
					return actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE;
				}).as(AutoDispose.autoDisposable(scope))
				.subscribe(action -> performSearch(action.getView()));

        viewModel.filters.as(AutoDispose.autoDisposable(scope))
            .subscribe(filtersData -> updateFilters(filtersData));

        viewModel.openTitleSelectorStream.as(AutoDispose.autoDisposable(scope))
            .subscribe(action -> openTitlesPicker(action));

        viewModel.showLoginMessageEventStream.as(AutoDispose.autoDisposable(scope))
            .subscribe(event -> showPromptLoginMessage());

        viewModel.openFromDateStream.as(AutoDispose.autoDisposable(scope))
            .subscribe(event -> showFromDateFrom(event.from, event.to, event.selected));

        viewModel.openToDateStream.as(AutoDispose.autoDisposable(scope))
            .subscribe(event -> showToDatePicker(event.from, event.to, event.selected));

        viewModel.accessDeniedStream.as(AutoDispose.autoDisposable(scope))
            .subscribe(action -> AccessDeniedDialogs.show(requireActivity(), action.issueIdentifier, action.retry));

        // Chip clicks carry the FILTER_ID value of the tapped chip.
        filterAdapter.itemClickStream.as(AutoDispose.autoDisposable(scope))
            .subscribe(id -> filterItemClicked(id));

        // Delete clicks are diverted to a confirmation dialog. Every other adapter action goes
        // straight to the view model.
        archiveAdapter.getActionStream()
            .as(AutoDispose.autoDisposable(scope))
            .subscribe(event -> {
                if (event instanceof PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) {
                    // Ask the user to confirm before deleting
                    PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction action =
                            (PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) event;
                    openRemoveIssueDialog(action.getItem());
                } else {
                    viewModel.handleAction(event);
                }
            });

        // A retry tap in the list asks for the same next page again. This is needed because an
        // error leaves isOccupied true, which stops scrolling from retrying.
        archiveAdapter.retryClickStream
            .as(AutoDispose.autoDisposable(scope))
            .subscribe(Action -> viewModel.loadNextPage());

        archiveAdapter.myContentStream
            .as(AutoDispose.autoDisposable(scope))
            .subscribe(action -> {
                if (activity != null) {
                    activity.openMyContentTab();
                }
            });

		viewModel.searchResultStream.as(AutoDispose.autoDisposable(scope))
				.subscribe(data -> updateItems(data));

        // A start-page update only recolors the top bar.
        startPageViewModel.updateStartPageFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(event -> updateStartPage());
	}

    /**
     * Called both after showing a new picker and after recreation. The picked or cleared date is
     * handed straight to the view model.
     */
    private void setupToDatePickerListeners(DatePickerBottomDialog dialog) {
        dialog.setDatePickListener(date -> viewModel.setToDate(date));
        dialog.setClearListener(() -> viewModel.clearToDate());
    }

    private void setupFromDatePickerListeners(DatePickerBottomDialog dialog) {
        dialog.setDatePickListener(date -> viewModel.setFromDate(date));
        dialog.setClearListener(() -> viewModel.clearFromDate());
    }

    private void setupTitlesPickerListener(ArchiveTitleFilterFragment dialog) {
        // The callback carries no data; it only tells the view model that the title selection
        // changed.
        dialog.setTitlesSelectListener(() -> viewModel.notifyTitlesUpdated());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views must be found here because onStart subscribes to them.
        searchView = view.findViewById(R.id.searchView);

        // Tints the search icon with the theme's search text color and places it at the start of
        // the field.
        Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search, getContext().getTheme()));
        DrawableCompat.setTint(drawable, ColorUtils.getThemeColor(getContext(), R.attr.searchTextColor));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        searchView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        searchHolder = view.findViewById(R.id.searchHolder);
        clearSearchTextButton = view.findViewById(R.id.clear_search_text_button);
        topBar = view.findViewById(R.id.top_bar);
        appBar = view.findViewById(R.id.app_bar);
        setupTopBar();

        // Init parts
        RecyclerView filterList = fragmentArchiveBinding.filterList;
        filterAdapter = new FilterAdapter();
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);

        archiveList = view.findViewById(R.id.content_layout);
        archiveList.addItemDecoration(new GridItemWithPadding());
        // The span count comes from getSpancount and is updated later in onConfigurationChanged.
        layoutManager = new StaggeredGridLayoutManager(getSpancount(), StaggeredGridLayoutManager.VERTICAL);
        archiveList.setLayoutManager(layoutManager);

        PreviewItemAnimator animator = new PreviewItemAnimator();
        archiveList.setItemAnimator(animator);
        archiveList.setAdapter(archiveAdapter);

        // After recreation, the FragmentManager restores open dialogs but not their listener
        // lambdas, so they are reattached by tag.
        if (savedInstanceState != null) {
            Fragment titleFragment = getChildFragmentManager().findFragmentByTag(DIALOG_TAG_TITLES);
            if (titleFragment != null) {
                setupTitlesPickerListener((ArchiveTitleFilterFragment) titleFragment);
            }
            Fragment toDateFragment = getChildFragmentManager().findFragmentByTag(DIALOG_TAG_TO_DATE);
            if (toDateFragment != null) {
                setupToDatePickerListeners((DatePickerBottomDialog) toDateFragment);
            }
            Fragment fromDateFragment = getChildFragmentManager().findFragmentByTag(DIALOG_TAG_FROM_DATE);
            if (fromDateFragment != null) {
                setupFromDatePickerListeners((DatePickerBottomDialog) fromDateFragment);
            }
        }

        setUpLoadMoreListener();
    }

    /**
     * Ids other than the four filter ids are ignored.
     */
    private void filterItemClicked(int itemId) {
        switch (itemId) {
            case FILTER_ID_TITLES:
                viewModel.titlesClicked();
                break;
            case FILTER_ID_FROM_DATE:
                viewModel.fromDateClicked();
                break;
            case FILTER_ID_TO_DATE:
                viewModel.toDateClicked();
                break;
            case FILTER_ID_CLEAR:
                viewModel.clearFilterClicked();
                break;
        }
    }

    private boolean isFragmentVisible() {
        // True only while the fragment is attached, shown and resumed. It gates the hit-count
        // announcement.
        return isAdded() && isVisible() && isResumed();
    }

    private void setUpLoadMoreListener() {
        archiveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 25 items and the last visible position at 16, 25 <= 26, so the
                // next page is requested.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = getLastVisibleItemPosition();

                // isOccupied is set right away so that further scroll events do not request the
                // same page again. updateItems later resets it to loading-or-error from the data.
                if (!isOccupied && !isFinished && (totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD))) {
                    viewModel.loadNextPage();
                    isOccupied = true;
                }
            }
        });
    }

    private int getLastVisibleItemPosition() {
        // A staggered grid reports one last position per column, so the largest one is used.
        // Starting from 0 also ignores the -1 reported by empty columns. For example, [12, 14]
        // gives 14.
        int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
        int maxSize = 0;
        for (int i : lastVisibleItemPositions) {
            if (i > maxSize) {
                maxSize = i;
            }
        }
        return maxSize;
    }

    /**
     * Column count is screen width in dp divided by 180; a 1080 px screen at density 2.75 is about
     * 392 dp, giving 2 columns. Narrower than 360 dp still gets 2.
     */
    private int getSpancount() {
        Context context = getContext();
        // Without a context, for instance while detached, the default of 2 columns is used.
        if (context == null) {
            return 2;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        if (dpWidth < 2 * 180) {
            return 2;
        }
        // The cast truncates. For example, 600 dp gives 3.33, which becomes 3 columns.
        return (int) (dpWidth / 180);
    }

    /**
     * Start page update
     */

    public void updateStartPage() {
        // The top-bar recolor is scheduled through Dispatch.async.main instead of running inline.
        Dispatch.async.main(this::setupTopBar);
    }

    private void showPromptLoginMessage() {
        SnackBarHelper.showSnackBarWithAction(getString(R.string.login_or_register_to_search_archive),
            getString(R.string.login),
            view -> {
                // Only hosts that implement ArchiveFragmentListener react to the login tap; with
                // any other host the tap does nothing.
                FragmentActivity act = getActivity();
                if (act instanceof ArchiveFragmentListener) {
                    ((ArchiveFragmentListener) act).onOpenLoginPageButtonClicked();
                }
            });
    }

    /**
     * Implemented by the host activity to open the login page from the archive's login prompt.
     */
    public interface ArchiveFragmentListener {
        void onOpenLoginPageButtonClicked();
    }

    private void showSearchView(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;

        // Skips setVisibility when the value is unchanged.
        if (searchHolder.getVisibility() != visibility) {
            searchHolder.setVisibility(visibility);
        }
    }

    private void performSearch(TextView view) {
        // With no context, the search is dropped entirely.
        if (getContext() == null) {return;}

        // Focus is cleared and the keyboard hidden before the query goes to the view model. An
        // empty string is passed as is after a clear.
        view.clearFocus();
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        viewModel.searchQuery(view.getText().toString());
    }

    private void showFromDateFrom(DisplayDate from, DisplayDate to, DisplayDate selected) {
        DatePickerBottomDialog.Builder builder = new DatePickerBottomDialog.Builder();
        // The selected and start dates are optional. The end bound is the current to-date, or
        // today if none is set, so a from-date cannot fall after the to-date or in the future.
        if (selected.date != null) builder.setSelectedDate(selected.date);
        if (from.date != null) builder.setStart(from.date);
        builder
                .setEnd(to.date != null ? to.date : LocalDate.now())
                .setTitleText(R.string.from_date);

        DatePickerBottomDialog dialog = builder.build();

        // Listeners are attached right after show. The same dialog is rewired by tag in
        // onViewCreated after recreation.
        dialog.show(getChildFragmentManager(), DIALOG_TAG_FROM_DATE);
        setupFromDatePickerListeners(dialog);
    }

    private void showToDatePicker(DisplayDate from, DisplayDate to, DisplayDate selected) {
        DatePickerBottomDialog.Builder builder = new DatePickerBottomDialog.Builder();
        if (selected.date != null) builder.setSelectedDate(selected.date);
        // Same bounds as the from-date picker, so a to-date cannot be earlier than the from-date
        // or later than today.
        if (from.date != null) builder.setStart(from.date);
        builder
                .setEnd(to.date != null ? to.date : LocalDate.now())
                .setTitleText(R.string.to_date);

        DatePickerBottomDialog dialog = builder.build();

        dialog.show(getChildFragmentManager(), DIALOG_TAG_TO_DATE);
        setupToDatePickerListeners(dialog);
    }

    private void openTitlesPicker(ArchiveViewModel.OpenTitleSelectorAction action) {
        ArchiveTitleFilterFragment dialog = new ArchiveTitleFilterFragment();

        boolean showOnlySearchableItems = action.showOnlySearchableItems;
        boolean isSingleTitleSelection  = action.isSingleTitleSelection;

        Bundle arguments = new Bundle();
        // The "filtermode" and "singleTitleSelection" keys are read by the dialog. filtermode is 2
        // when only searchable items should be shown and 1 otherwise.
        arguments.putInt("filtermode",
            showOnlySearchableItems
                    ? 2
                    : 1);
        arguments.putBoolean("singleTitleSelection", isSingleTitleSelection);

        dialog.setArguments(arguments);

        dialog.show(getChildFragmentManager(), DIALOG_TAG_TITLES);
        setupTitlesPickerListener(dialog);
    }

    private void updateItems(ArchiveItemData data) {
        hasDataLoaded = data.getHasDataLoaded();
        isFinished = data.isFinished();
        // Paging stays blocked while a page is loading or after an error. Only a later result, a
        // retry tap or the error view's retry button can move it on.
        isOccupied = data.isLoading() || data.isError();

        toggleFiltersVisibility(true);

        long reqId = this.currentRequestId;
        // The hit count is announced once per request. If currentRequestId is 7 and loaded data
        // for request 8 arrives while the fragment is visible, "N hits" is spoken and 8 is stored,
        // so later emissions for request 8 stay silent. If the fragment is not visible, nothing is
        // stored and a later emission can still announce it.
        if (data.getHasDataLoaded() && reqId != data.getRequest().getId()) {
            if (isFragmentVisible()) {
                this.currentRequestId = data.getRequest().getId();

                int amountOfItems = data.getRequest().getTotalEntries();
                talkbackManager.talkback(
                    getResources().getQuantityString(
                        R.plurals.x_hits_plural,
                        amountOfItems,
                        amountOfItems
                    )
                );
            }
        }

        // Items are applied on every emission, whether or not anything was announced.
        archiveAdapter.setItems(data.getItems());
    }

    private void showConnectionErrorView(NoInternetCause cause) {
        // Does nothing if the error view is already showing. It also appears only when no data has
        // loaded, so existing results stay on screen when the connection drops.
        if (fragmentArchiveBinding.noInternetHolder.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }
        if (!hasDataLoaded) {
            int iconColor = activity != null
                            ? activity.getTabBarTintColor()
                            : 0;
            // The first callback opens the My Content tab. The second hides the error view and
            // retries the page load.
            ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(cause,
                    fragmentArchiveBinding.noInternetHolder,
                    v -> {
                        if (activity != null) activity.openMyContentTab();
                    },
                    v -> {
                        hideConnectionErrorView();
                        viewModel.loadNextPage();
                    },
                    iconColor);
        }
    }

    private void hideConnectionErrorView() {
        fragmentArchiveBinding.noInternetHolder.getRoot().setVisibility(View.GONE);
    }

    private void updateFilters(ArchiveViewModel.DisplayFilters filtersData) {
        Context context = getContext();
        // Without a context, nothing is built.
        if (context == null) { return; }

        // The whole chip list is rebuilt on each emission: three chips, plus a fourth for titles
        // when the title selector is enabled.
        Filters filters = filtersData.filters;

        List<FilterAdapter.FilterItem> adapterList = new ArrayList<>();

        // List of titles
        if (filtersData.showTitleSelector) {
            // The titles chip shows "all titles" or a plural count of enabled titles, for example
            // "3 selected".
            boolean allTitlesSelected = filters.titles.isAllSelected;
            adapterList.add(
                    new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_TITLES)
                            .setLabel(getString(R.string.action_titles))
                            .setValue(
                                    allTitlesSelected
                                    ? getString(R.string.all_titles)
                                    : context.getResources().getQuantityString(
                                            R.plurals.x_selected_plural,
                                            filters.titles.getEnabledTitles().size(),
                                            filters.titles.getEnabledTitles().size()))
                            .build());
        }

        // From
        adapterList.add(
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_FROM_DATE)
                        .setLabel(getString(R.string.from))
                        .setValue(createDisplayString(filters.fromDate))
                        .setPlaceholder(getString(R.string.medium_date_format))
                        .build());

        // To
        adapterList.add(
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_TO_DATE)
                        .setLabel(getString(R.string.to))
                        .setValue(createDisplayString(filters.toDate))
                        .setPlaceholder(getString(R.string.medium_date_format))
                        .build());

        // Clear
        FilterAdapter.FilterItem.Builder clearBuilder =
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_CLEAR)
                        .setLabel(getString(R.string.button_clear));
        // The clear chip is red and enabled only when a non-query filter is set. Otherwise it is
        // disabled and grey.
        if (filters.isNonQueryFilterSet()) {
            clearBuilder.setTextColor(ContextCompat.getColor(context, R.color.delete_red));
        } else {
            clearBuilder.setEnabled(false)
                        .setTextColor(ContextCompat.getColor(context, R.color.disabled_color));
        }
        adapterList.add(clearBuilder.build());

        // Apply
        filterAdapter.setItems(adapterList);
        // Refreshes the whole strip, since every chip may have changed.
        filterAdapter.notifyDataSetChanged();
    }

    private void toggleFiltersVisibility(boolean visible) {
        int targetVisibility = visible ? View.VISIBLE : View.GONE;

        if (fragmentArchiveBinding.filterList.getVisibility() != targetVisibility) {
            fragmentArchiveBinding.filterList.setVisibility(targetVisibility);
        }
    }

    private void openRemoveIssueDialog(RemovableItem item) {
        // Confirming deletes the item through the view model and then dismisses the dialog.
        // Cancelling only dismisses it.
        new PrenlyDialogBuilder(requireActivity(),
            getString(R.string.archive_delete_issue),
            getString(R.string.archive_delete_issue_sub),
                confirmedAlert -> {
                    viewModel.deleteItemClicked(item);
                    confirmedAlert.dismiss();
                },
                Dialog::dismiss)
                .setOkButtonContentDescription(getString(R.string.ok_delete_download))
                .show().show();
    }

    private void setupTopBar() {
        // topBar is null until onViewCreated, so an early start-page update is skipped.
        if (topBar != null) {
            topBar.setBackgroundColor(Preferences.getTopbarColor());
        }
    }
}
