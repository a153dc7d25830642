/*
 * Hosts the start page view inside a StartPageActivity, keeping the activity from attach to detach
 * and sending every activity call through call(), so those calls do nothing once the fragment is
 * detached. onCreateView inflates the layout and tryToInitialize either shows the connection error
 * panel or feeds the activity's stored start page data and checksums into the view;
 * updateStartPage reruns that whenever the shared view model signals. onStart subscribes to the
 * view model's page, media and thumbnail flows and to title picker visibility, while onResume
 * subscribes to picker button clicks, the open-picker request and the ratings prompt, all through
 * AutoDispose on the fragment's scope. The onEventMainThread handlers react to issue removal
 * requests, lost connections and the end of swipe-to-refresh.
 */
package se.synenia.media.reader.screens.startpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding;
import se.synenia.media.reader.databinding.FragmentStartPageBinding;
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.job.DeleteOldStartPagesJob;
import se.synenia.media.reader.ratingsmanger.RatingsManager;
import se.synenia.media.reader.ratingsmanger.RatingsManagerImpl;
import se.synenia.media.reader.ratingsmanger.RatingsPreferenceStorage;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.widget.startpage.HideSwipeToRefreshEvent;
import se.synenia.media.reader.widget.startpage.StartPageView;
import se.synenia.media.reader.widget.startpage.UpdateBannerImageEvent;

import com.uber.autodispose.AutoDispose;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.LogWriter;
import unnamed.LogWriterImpl;
import com.jakewharton.rxbinding3.view.RxView;
import androidx.lifecycle.ViewModelProvider;

public class StartPageFragment extends BaseFragment {
    private static final String TAG = StartPageFragment.class.getSimpleName();

    private StartPageView startPageView = null;
    private StartPageActivity activity;
    private Bundle savedInstanceState = null;

    /**
     * Time of the last config fetch this fragment started; onResume compares it with the clock to
     * decide whether a new fetch is due, and onCreate resets it.
     */
    private long lastTimeUpdated = System.currentTimeMillis();

    /**
     * Its noInternetHolder is the connection error panel passed to showConnectionErrorView.
     */
    public FragmentStartPageBinding binding;
    /**
     * Found in onViewCreated; onStart and onResume use these views, so they rely on onViewCreated
     * having run first.
     */
    private View userTitlePickerButton;
    private View buttonStartMargin;

    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    private final LogWriter logger = new LogWriterImpl();

    private StartPageViewModel viewModel;

    public interface ActivityVoidCallback {
        void run(StartPageActivity activity);
    }

    /**
     * Runs the callback only while an activity is held; activity is null before attach, after
     * onDetach, or when the host was not a StartPageActivity.
     */
    private void call(ActivityVoidCallback callback) {
        if (activity != null) {
            callback.run(activity);
        }
    }

    public static StartPageFragment newInstance() {
        return new StartPageFragment();
    }

    private void hideConnectionErrorView() {
        if (startPageView == null) {
            return;
        }

        // Posted to the main thread, so it may run after the current work finishes; the retry
        // button relies on this after starting a fetch.
        Dispatch.async.main(() ->
                startPageView.findViewById(R.id.no_internet_holder).setVisibility(View.GONE));
    }

    /**
     * Asks the user to rate the app; OK opens the store page, as Settings' "Rate the app" does.
     */
    private void showRatingsDialog(RatingsManager ratingsManager) {
        if (activity == null) return;
        // Called before the dialog is built, so it happens whichever button the user later
        // presses.
        ratingsManager.userMaybeRatedApp();
        new PrenlyDialogBuilder(activity, getString(R.string.settings_rate_app), getString(R.string.rate_app_message),
                dialog -> {
                    SettingsFragment.openStoreListing(activity);
                    dialog.dismiss();
                },
                Dialog::dismiss).show().show();
    }

    /**
     * Needs a context to resolve the strings but builds the dialog with the held activity; OK
     * deletes only the downloaded copy, identified by the issue's identifier.
     */
    private void openRemoveIssueDialog(final IssueInfo issueInfo) {
        if (getContext() == null) {
            return;
        }
        final PrenlyDialogBuilder builder = new PrenlyDialogBuilder(
                activity,
                getString(R.string.archive_delete_issue),
                getString(R.string.archive_delete_issue_sub),
                dialog -> {
                    issueManager.deleteDownloadedIssue(issueInfo.getIdentifier());
                    dialog.dismiss();
                },
                Dialog::dismiss);

        builder.setOkButtonContentDescription(getString(R.string.ok_delete_download)).show().show();
    }

    private void setupConnectionErrorView() {
        if (startPageView == null) {
            return;
        }
    }

    private void showConnectionErrorView(NoInternetCause noInternetCause, DialogConnectionErrorBinding dialogConnectionErrorBinding) {
        // Returns early while the panel is already visible, so repeated no-connection events do
        // not redisplay it or stack callbacks.
        if (startPageView == null || dialogConnectionErrorBinding.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }

        Dispatch.async.main(() -> {
            // The activity is read when the posted task runs, not when it is posted, because the
            // fragment may have detached in between; the tint falls back to 0 then.
            StartPageActivity startPageActivity = this.activity;
            int navigationTintColor = startPageActivity != null ? startPageActivity.getTabBarTintColor() : 0;
            ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
                    noInternetCause,
                    dialogConnectionErrorBinding,
                    view -> {
                        // Read again at click time for the same reason: the panel can outlive the
                        // activity that was held when it was shown.
                        StartPageActivity currentActivity = this.activity;
                        if (currentActivity != null) currentActivity.openMyContentTab();
                    },
                    v -> {
                        // Retry forces a refreshing config fetch through the activity and hides
                        // the panel right away instead of waiting for the result.
                        call(a -> a.fetchAppConfig(true));
                        hideConnectionErrorView();
                        },
                    navigationTintColor
            );
        });
    }

    private void showTitlePickerDialog() {
        final UserTitlePickerDialog dialog = new UserTitlePickerDialog();
        dialog.show(getChildFragmentManager(), "user_title");
    }

    /**
     * Offline, only the error panel is shown. Online, it needs the view, the activity, and both
     * the start page data and its checksum; if either is null nothing happens and a later
     * updateStartPage retries. The checksum that includes titles may be null and is passed as is.
     */
    private void tryToInitialize() {
        if (!ConnectivityUtils.isConnectedToInternet()) {
            showConnectionErrorView(NoInternetCause.NO_INTERNET, binding.noInternetHolder);
        } else if (startPageView != null && activity != null) {
            StartPageData startPageData = activity.getStartPageData();
            String checksum = activity.getStartPageChecksum();
            String checksumIncludingTitles = activity.getStartPageWithTitlesChecksum();
            if (startPageData != null && checksum != null) {
                startPageView.init(checksum, checksumIncludingTitles, startPageData, savedInstanceState);
                // Runs only after a successful init, giving the job the checksum of the page now
                // shown.
                new DeleteOldStartPagesJob(checksum).execute();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which makes onCreate skip creating the view model
        // and every call() a no-op.
        if (context instanceof StartPageActivity) {
            this.activity = (StartPageActivity) context;
        } else {
            logger.log(TAG, "Start page fragment must attach to StartPageActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        lastTimeUpdated = System.currentTimeMillis();

        if (activity == null) {
            return;
        }

        // Scoped to the activity, so the fragment shares the activity's view model instance and
        // its subjects instead of getting its own.
        viewModel = new ViewModelProvider(activity).get(StartPageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStartPageBinding.inflate(inflater, container, false);
        // Assigned before tryToInitialize, whose init branch requires a non-null view.
        startPageView = binding.getRoot();

        tryToInitialize();

        return startPageView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startPageView.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        startPageView.onDetach();
        // From here on, call() skips its callbacks.
        this.activity = null;
    }

    public void onEventMainThread(StartPageAskRemoveIssueEvent event) {
        if (startPageView != null) {
            openRemoveIssueDialog(event.issueInfo);
        }
    }

    /**
     * Stops the refresh indicator, empties the scroll content and the view's entries, then shows
     * the panel for the event's cause; emptying the entries makes the next onResume refetch.
     */
    public void onEventMainThread(NoInternetConnectionEvent event) {
        if (startPageView != null) {
            startPageView.viewRefreshed();

            final LinearLayout scrollContentLayout = startPageView.findViewById(R.id.content_layout);
            scrollContentLayout.removeAllViewsInLayout();

            startPageView.clearEntries();
            showConnectionErrorView(event.cause, binding.noInternetHolder);
        }
    }

    public void onEventMainThread(HideSwipeToRefreshEvent event) {
        if (startPageView != null) {
            startPageView.viewRefreshed();
        }
    }

    @Override
    public void onResume() {
        viewModel.startPageScreenResumed();
        // An empty page on resume is treated as not loaded: the error panel is hidden, the refresh
        // indicator shown, the activity marked not updated, and a refreshing config fetch started.
        if (startPageView != null && startPageView.getEntries().size() == 0) {
            hideConnectionErrorView();
            startPageView.showRefresh();
            call(a -> a.setStartPageUpdated(false));
            call(a -> a.fetchAppConfig(true));
        }

        // A resume 31 minutes after the last fetch gives 31 > 30, so the activity's no-argument
        // fetch runs and the timestamp is reset; at 29 minutes nothing happens.
        long timeSinceLastUpdated = System.currentTimeMillis() - lastTimeUpdated;
        if (timeSinceLastUpdated > TimeUnit.MINUTES.toMillis(30)) {
            call(StartPageActivity::fetchAppConfig);
            lastTimeUpdated = System.currentTimeMillis();
        }

        // throttleFirst keeps the first click and drops any within the next 3 seconds, so a double
        // tap opens one picker request.
        RxView.clicks(userTitlePickerButton)
                .throttleFirst(3, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> viewModel.userTitlePickerClicked());

        // The view model holds a click's open request until this subscription takes it, so a
        // request made while paused opens the picker on resume.
        viewModel.openUserTitlePickerFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> showTitlePickerDialog());

        // A new ratings manager each resume; only true values pass, and they are moved to the main
        // thread because showRatingsDialog builds UI.
        RatingsManager ratingsManager = new RatingsManagerImpl(new RatingsPreferenceStorage());
        ratingsManager.shouldShowRatingsDialog().filter(show -> show).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(show -> showRatingsDialog(ratingsManager));

        // super.onResume runs only after all subscriptions are set up.
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the view's state in the bundle; onCreate keeps the restored bundle and
        // tryToInitialize passes it back to init.
        startPageView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When titles can be user selected, the button shows and its margin turns INVISIBLE so it
        // still takes space; otherwise both are GONE.
        viewModel.showTitlePicker().as(AutoDispose.autoDisposable(scope)).subscribe(showTitlePicker -> {
            if (showTitlePicker) {
                userTitlePickerButton.setVisibility(View.VISIBLE);
                buttonStartMargin.setVisibility(View.INVISIBLE);
            } else {
                userTitlePickerButton.setVisibility(View.GONE);
                buttonStartMargin.setVisibility(View.GONE);
            }
        });

        // Every emission reruns tryToInitialize; the view model also emits here for each title
        // list update.
        viewModel.updateStartPageFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> updateStartPage());

        viewModel.startPageMediaUpdatedFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> startPageMediaUpdated());

        viewModel.reloadThumbnailsIfNeededFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> reloadThumbnailsIfNeeded());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupConnectionErrorView only checks the view before the picker views are looked up.
        setupConnectionErrorView();
        userTitlePickerButton = view.findViewById(R.id.user_title_picker_button);
        buttonStartMargin = view.findViewById(R.id.button_start_margin);
    }

    public void reloadThumbnailsIfNeeded() {
        startPageView.reloadThumbnailsIfNeeded();
    }

    public void startPageMediaUpdated() {
        // Update banner image
        EventBus.getDefault().post(new UpdateBannerImageEvent());
        if (startPageView != null) {
            startPageView.setDownloadedstartpageMedia();
        }
    }

    /**
     * Called from the view model's update flow; reruns the connectivity check and the init with
     * the activity's current data.
     */
    public void updateStartPage() {
        tryToInitialize();
    }
}
