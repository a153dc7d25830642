/*
 * Runs the start screen: a pager of tab pages kept in step with a tab bar, plus an instructions
 * overlay. Configs from StartPageViewModel reach onAppConfigData, which stores them in
 * PersistentData and the application and recolours the bar. It rebuilds the tabs when their titles
 * or custom tab change, and asks the view model for a start page update when a checksum over the
 * start page and the user's titles changes. Tab requests made before the tabs or a config exist
 * wait in pendingTab until buildTabs runs. Issues from links and view-model events open through
 * IssueDownloadService behind a progress dialog.
 */
package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.android.schedulers.AndroidSchedulers;
import se.synenia.domain.deeplinks.DeepLinkParser;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.CustomTab;
import se.synenia.domain.model.Destination;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.R;
import se.synenia.media.reader.databinding.ActivityInstructionsBinding;
import se.synenia.media.reader.databinding.ActivityStartPageBinding;
import se.synenia.media.reader.dialog.AccessDeniedDialogs;
import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.net.authorization.AuthorityBase;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.replica.ReplicaNavigationHelper;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.startpage.AppConfigData;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.CustomTabUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.billing.BillingManager;
import se.synenia.media.reader.utils.billing.BillingUpdatesListener;
import se.synenia.media.reader.utils.billing.PurchaseQueryListener;

import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * The launcher: the tab pages of StartPageAdapter in a pager above a tab bar. It owns the app
 * config of the start screen (fetched through StartPageViewModel), the start page built from it,
 * and the store connection for restoring purchases. The extra "arg_open_tab" (a StartPageTabs
 * name) selects a tab; a VIEW intent's link (DeepLinkParser) opens where it points.
 */
@AndroidEntryPoint
public class StartPageActivity extends Hilt_StartPageActivity implements ArchiveFragment.ArchiveFragmentListener,
        AuthorizationHostActivity {

    /**
     * Extra naming a StartPageTabs constant to open; it is read on a fresh creation and on every
     * new intent.
     */
    public static final String ARG_OPEN_TAB = "arg_open_tab";
    /**
     * Preference key, written as true when the instructions are dismissed.
     */
    private static final String KEY_APP_STARTED_BEFORE = "app_started_before";

    private ActivityStartPageBinding binding;
    private StartPageViewModel viewModel;
    private StartPageAdapter adapter;
    /**
     * Null when the store connection could not be created; the public billing methods below check
     * for that before use.
     */
    private BillingManager billingManager;
    /**
     * Taken from the cache in onCreate, so after a re-creation the last known config builds the
     * tabs before any new fetch.
     */
    private PersistentData persistentData;
    private ProgressDialog progressDialog;

    private StartPageData startPageData;
    /**
     * MD5 hex of the start page JSON alone. Null without a start page, or when serialising fails.
     */
    private String startPageChecksum;
    /**
     * MD5 hex of the start page JSON followed by the sorted favourite title ids and the selected
     * title id (-1 for none). A change in it makes onAppConfigData ask for a start page update.
     */
    private String startPageWithTitlesChecksum;
    /**
     * While false, the next config asks for a start page update regardless of checksums;
     * setStartPageUpdated lets other code reset it.
     */
    private boolean startPageUpdated = false;
    /**
     * A tab to open once the adapter and a config exist. openTab sets it while either is missing,
     * and buildTabs clears it when it opens the tab.
     */
    private StartPageTabs pendingTab;
    /**
     * The title picker decision the current tabs were built with, reused when a config change
     * rebuilds them.
     */
    private boolean userTitlePickerTabVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read before everything that needs the config: the start page data and the tabs below
        // both take it from here.
        persistentData = ActivityLifecycleIndependentDataCache.ensure(this, getClass(), PersistentData.class);
        viewModel = new ViewModelProvider(this).get(StartPageViewModel.class);

        // A failure here is only logged. billingManager stays null, so purchase queries answer
        // empty and the other store calls do nothing.
        try {
            billingManager = new BillingManager(this, billingUpdatesListener);
        } catch (Exception e) {
            Logger.getTree().error(e);
        }

        // Only a fresh creation reads the tab extra; a re-created activity has already acted on
        // it.
        if (savedInstanceState == null) {
            pendingTab = StartPageTabs.fromName(getIntent().getStringExtra(ARG_OPEN_TAB));
        }
        // The stored config gives the start page and tabs at once; a newer one may arrive later
        // through onAppConfigData.
        updateStartPageData(persistentData.getAppConfig());
        setupTabs(persistentData.getAppConfig());
        subscribeToViewModel();
        binding.noAppConfigView.retryText.setOnClickListener(v -> viewModel.retryClicked());
        // A re-created activity skips the link, so it is not opened a second time.
        if (savedInstanceState == null) openDeepLink(getIntent());

        viewModel.pageLoad();
        viewModel.registerDeviceAndPushNotification();
    }

    private void subscribeToViewModel() {
        // AutoDispose disposes each subscription at the opposite lifecycle event, onDestroy for
        // these made in onCreate, so none outlives the activity.
        AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

        // An error is logged and, by Rx rules, ends this subscription, so no later configs reach
        // onAppConfigData.
        viewModel.appConfigData
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(this::onAppConfigData, e -> Logger.error(e, "App config stream failed"));

        viewModel.openShowInstructionsFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> showInstructionsFragment());

        // The flag says whether the title picker should follow. If so, the start tab is selected
        // before the picker is asked for.
        viewModel.removeInstructionsPageFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(showTitlePicker -> {
                    hideInstructions();
                    if (showTitlePicker) {
                        openTab(StartPageTabs.START_PAGE);
                        viewModel.userTitlePickerClicked();
                    }
                });

        viewModel.openSelectedTitlePickerFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(o -> {
                    openTab(StartPageTabs.START_PAGE);
                    viewModel.userTitlePickerClicked();
                });

        // -1 for article, page and section leaves the starting point to what the download reports
        // in onIssueReady.
        viewModel.openIssueFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(issueIdentifier -> openIssue(issueIdentifier, -1, -1, -1));

        // The start page shows the user's title, so a new choice rebuilds it.
        TitleManagerImpl.getInstance().observeUserTitle()
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(userTitle -> {
                    // skip(1) drops the first emission. The checksums are recomputed before the
                    // update is asked for, because they include the user's title.
                    updateStartPageData(persistentData.getAppConfig());
                    viewModel.updateStartPage();
                });
    }

    /**
     * A new config replaces the persistent one. When the start page in it differs from the one
     * shown, the start page is rebuilt; when its app name or custom tabs differ, the tabs. Without
     * a config, fetched or stored, the no-config view offers a retry.
     */
    private void onAppConfigData(AppConfigData appConfigData) {
        AppConfig appConfig = appConfigData.appConfig;
        // A null config shows the retry view only when no earlier config exists; otherwise the
        // stored config stays in use and nothing changes.
        if (appConfig == null) {
            if (persistentData.getAppConfig() == null) {
                binding.noAppConfigView.getRoot().setVisibility(View.VISIBLE);
            }
            return;
        }
        AppConfig previous = persistentData.getAppConfig();
        persistentData.setAppConfig(appConfig);
        // Also stored in the application, where the PersistentData of later activities takes its
        // first value.
        SyneniaReaderApplication.setAppConfig(appConfig);
        binding.noAppConfigView.getRoot().setVisibility(View.GONE);
        applyTabBarColors(appConfig);
        // The tabs are rebuilt only when the start tab's title or the custom tab list changes, and
        // always for a first config with no predecessor. With no adapter yet, setupTabs builds
        // them later with this config.
        if (adapter != null && (previous == null || !Objects.equals(previous.appName, appConfig.appName)
                || !Objects.equals(previous.customTabs, appConfig.customTabs))) {
            buildTabs(appConfig, userTitlePickerTabVisible);
        }

        // The old checksum is kept so a change can be detected after updateStartPageData
        // recomputes it.
        String previousChecksum = startPageWithTitlesChecksum;
        updateStartPageData(appConfig);
        // An update is asked for on the first config, on a config fetched as a refresh, and when
        // the checksum changed; a null new checksum never counts as a change. Example: after the
        // first update, a non-refresh config whose start page and titles hash as before asks for
        // nothing.
        if (!startPageUpdated || appConfigData.fromRefresh
                || (startPageWithTitlesChecksum != null && !startPageWithTitlesChecksum.equals(previousChecksum))) {
            startPageUpdated = true;
            viewModel.updateStartPage();
        }
    }

    private void updateStartPageData(AppConfig appConfig) {
        // A missing config or start page clears both checksums, so the next non-null checksum
        // counts as changed in onAppConfigData.
        startPageData = appConfig != null ? appConfig.startPage : null;
        if (startPageData == null) {
            startPageChecksum = null;
            startPageWithTitlesChecksum = null;
            return;
        }
        try {
            // The hash is taken over the Jackson JSON of the start page, so any serialised field
            // that changes alters it.
            String json = JsonUtils.getObjectMapper().writeValueAsString(startPageData);
            startPageChecksum = md5(json);
            // The start page shows the user's titles, so its stored form also depends on them.
            TitleManagerImpl titleManager = TitleManagerImpl.getInstance();
            UserTitleSelection userTitle = titleManager.getUserTitle();
            // The TreeSet sorts the favourite ids and removes duplicates, so their order does not
            // change the hash. The selected title id follows a slash, -1 without one. Example:
            // favourites 7, 3 and selected title 3 give "[3, 7]/3".
            String titles = new TreeSet<>(titleManager.favoriteTitlesIds()).toString() + "/"
                    + (userTitle instanceof UserTitleSelection.SelectedTitle
                    ? ((UserTitleSelection.SelectedTitle) userTitle).titleId : -1);
            startPageWithTitlesChecksum = md5(json + titles);
        } catch (Exception e) {
            Logger.error(e, "Could not serialise the start page");
            startPageChecksum = null;
            startPageWithTitlesChecksum = null;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes: the 16-byte digest gives 32 characters, two per byte.
     */
    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x prints a byte unsigned, so -1 gives "ff". Locale.ENGLISH keeps the digits ASCII
            // whatever the device locale.
            hex.append(String.format(Locale.ENGLISH, "%02x", b));
        }
        return hex.toString();
    }

    /**
     * The pager is built once the title picker decision is known, and again when it changes,
     * since it decides whether the titles overview tab is shown.
     */
    private void setupTabs(AppConfig appConfig) {
        // Swiping is turned off, so pages change only through the tab bar or through code.
        binding.viewPager.setUserInputEnabled(false);
        applyTabBarColors(appConfig);
        // A failed decision is logged and builds the tabs without the titles overview tab.
        viewModel.showTitlePicker()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(userTitlePickerTabVisible -> buildTabs(persistentData.getAppConfig(), userTitlePickerTabVisible),
                        e -> {
                            Logger.error(e, "Title picker decision failed");
                            buildTabs(persistentData.getAppConfig(), false);
                        });
    }

    private void buildTabs(AppConfig appConfig, boolean userTitlePickerTabVisible) {
        this.userTitlePickerTabVisible = userTitlePickerTabVisible;
        // A rebuild keeps the tab shown, unless another waits to be opened.
        for (StartPageTabs tab : StartPageTabs.values()) {
            // The tab shown before the rebuild becomes pending, matched by page id, so the new
            // adapter reopens it even if its position moved. A tab already pending is kept
            // instead.
            if (adapter != null && pendingTab == null && tab.pageId == adapter.getIdFromPosition(binding.viewPager.getCurrentItem())) {
                pendingTab = tab;
            }
        }
        CustomTab customTab = null;
        if (appConfig != null) {
            // Only the first enabled custom tab is used. customTabs must not be null whenever a
            // config is given.
            for (CustomTab tab : appConfig.customTabs) {
                if (tab.isEnabled) {
                    customTab = tab;
                    break;
                }
            }
        }
        // A new adapter each time, since the set of pages depends on the custom tab and the picker
        // decision.
        adapter = new StartPageAdapter(this, customTab, userTitlePickerTabVisible);
        binding.viewPager.setAdapter(adapter);

        Menu menu = binding.tabBar.getMenu();
        menu.clear();
        List<Long> ids = new ArrayList<>();
        ids.add(StartPageAdapter.ID_START_PAGE);
        if (userTitlePickerTabVisible) ids.add(StartPageAdapter.ID_TITLES_OVERVIEW);
        ids.add(StartPageAdapter.ID_ARCHIVE);
        ids.add(StartPageAdapter.ID_MY_CONTENT);
        // The custom tab and the titles overview tab never appear together; with the picker tab
        // visible, the custom tab is left out.
        if (!userTitlePickerTabVisible && customTab != null) ids.add(StartPageAdapter.ID_CUSTOM);
        ids.add(StartPageAdapter.ID_SETTINGS);
        for (long id : ids) {
            // Each menu item's id and order are its pager position, which lets the selection
            // listener below pass the item id straight to setCurrentItem.
            int position = adapter.getPositionFromId(id);
            if (id == StartPageAdapter.ID_CUSTOM) {
                String name = CustomTabUtil.INSTANCE.getTabName(customTab, Locale.getDefault());
                // A custom tab with no name for the device locale gets an empty title.
                menu.add(Menu.NONE, position, position, name != null ? name : "")
                        .setIcon(CustomTabUtil.getTabIcon(this, customTab.icon));
            } else {
                menu.add(Menu.NONE, position, position, tabTitle(id, appConfig)).setIcon(tabIcon(id));
            }
        }

        binding.tabBar.setOnNavigationItemSelectedListener(item -> {
            binding.viewPager.setCurrentItem(item.getItemId(), false);
            return true;
        });
        // Keeps the bar in step when the pager moves from code; the check avoids re-selecting the
        // item already shown.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (binding.tabBar.getSelectedItemId() != position) {
                    binding.tabBar.setSelectedItemId(position);
                }
            }
        });

        // A pending tab, from the intent or from the tab shown before the rebuild, is opened now
        // that the adapter exists.
        if (pendingTab != null) {
            StartPageTabs tab = pendingTab;
            pendingTab = null;
            openTab(tab);
        }
    }

    private String tabTitle(long id, AppConfig appConfig) {
        if (id == StartPageAdapter.ID_START_PAGE) {
            // The start tab shows the config's app name, falling back to the app's own name
            // string.
            return appConfig != null && appConfig.appName != null ? appConfig.appName : getString(R.string.app_name);
        } else if (id == StartPageAdapter.ID_TITLES_OVERVIEW) {
            return getString(R.string.overview);
        } else if (id == StartPageAdapter.ID_ARCHIVE) {
            return getString(R.string.archive);
        } else if (id == StartPageAdapter.ID_MY_CONTENT) {
            return getString(R.string.my_content);
        } else {
            // The custom id never reaches here, because buildTabs labels that tab itself; every
            // other remaining id gets the settings title.
            return getString(R.string.settings);
        }
    }

    private int tabIcon(long id) {
        if (id == StartPageAdapter.ID_START_PAGE) {
            return R.drawable.ic_tab_news;
        } else if (id == StartPageAdapter.ID_TITLES_OVERVIEW) {
            return R.drawable.ic_tab_list;
        } else if (id == StartPageAdapter.ID_ARCHIVE) {
            return R.drawable.ic_search;
        } else if (id == StartPageAdapter.ID_MY_CONTENT) {
            return R.drawable.ic_issue_download;
        } else {
            return R.drawable.ic_tab_tools;
        }
    }

    private void applyTabBarColors(AppConfig appConfig) {
        // Without a config the bar keeps its current colours.
        if (appConfig == null) return;
        int background = ColorMapperKt.parsedTabBarBackgroundColor(appConfig,
                ContextCompat.getColor(this, R.color.white));
        binding.tabBar.setBackgroundColor(background);
        int tint = getTabBarTintColor();
        int unselected = ContextCompat.getColor(this, R.color.disabled_color);
        // The checked state takes the tint and every other state the disabled colour. The empty
        // state set matches any state, so it must stay last.
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{tint, unselected});
        binding.tabBar.setItemIconTintList(colors);
        binding.tabBar.setItemTextColor(colors);
    }

    /**
     * The colour of the selected tab, from the config; the primary colour without one.
     */
    public int getTabBarTintColor() {
        int primary = ContextCompat.getColor(this, R.color.primary_color);
        // persistentData is null before onCreate sets it; callers then get the primary colour.
        AppConfig appConfig = persistentData != null ? persistentData.getAppConfig() : null;
        return appConfig != null ? ColorMapperKt.parsedTabBarTintColor(appConfig, primary) : primary;
    }

    public PersistentData getPersistentData() {
        return persistentData;
    }

    public StartPageData getStartPageData() {
        return startPageData;
    }

    public String getStartPageChecksum() {
        return startPageChecksum;
    }

    public String getStartPageWithTitlesChecksum() {
        return startPageWithTitlesChecksum;
    }

    /**
     * Setting false makes the next config ask for a start page update regardless of checksums.
     */
    public void setStartPageUpdated(boolean startPageUpdated) {
        this.startPageUpdated = startPageUpdated;
    }

    public void fetchAppConfig() {
        // Not a refresh, so after the first config the update decision rests on the checksums
        // alone.
        fetchAppConfig(false);
    }

    public void fetchAppConfig(boolean fromRefresh) {
        viewModel.fetchAppConfig(fromRefresh);
    }

    public void openMyContentTab() {
        openTab(StartPageTabs.MY_CONTENT);
    }

    private void openTab(StartPageTabs tab) {
        // Kept while the tabs are not built, or there is no config for them yet.
        if (adapter == null || persistentData.getAppConfig() == null) {
            pendingTab = tab;
            return;
        }
        // The tab is found by page id, because positions depend on the picker and custom tabs.
        // Pager and bar are both set directly.
        int position = adapter.getPositionFromId(tab.pageId);
        binding.viewPager.setCurrentItem(position, false);
        binding.tabBar.setSelectedItemId(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the activity's intent, so later getIntent calls see the newest one.
        setIntent(intent);
        StartPageTabs tab = StartPageTabs.fromName(intent.getStringExtra(ARG_OPEN_TAB));
        // A tab named in the extra and a link in the data may both act; the link is handled
        // second.
        if (tab != null) openTab(tab);
        openDeepLink(intent);
    }

    /**
     * A VIEW intent's link: a title opens its title page, an issue (or a title's latest issue, its
     * overview or collective work) opens as from the start page, an article at that article, a
     * spread at its first page, a section at its first article, the home, settings, search and
     * titles their tab, the title choice the picker. Other links are ignored.
     */
    private void openDeepLink(Intent intent) {
        // Only VIEW intents that carry a URI are parsed.
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) return;
        Destination destination = new DeepLinkParser().parse(intent.getData());
        if (destination instanceof Destination.Title) {
            startActivity(new Intent(this, TitlePageActivity.class)
                    .putExtra(TitlePageActivity.ARG_TITLE_PAGE, ((Destination.Title) destination).getTitleId()));
        } else if (destination instanceof Destination.LatestPublication) {
            viewModel.openLatestIssue(((Destination.LatestPublication) destination).getTitleId());
        } else if (destination instanceof Destination.Article) {
            Destination.Article article = (Destination.Article) destination;
            openIssue(article.getIssueIdentifier(), article.getArticleId(), -1, -1);
        } else if (destination instanceof Destination.Publication) {
            openIssue(((Destination.Publication) destination).getIssueIdentifier(), -1, -1, -1);
        } else if (destination instanceof Destination.ReplicaSpread) {
            Destination.ReplicaSpread spread = (Destination.ReplicaSpread) destination;
            openIssue(spread.getIssueIdentifier(), -1, spread.getPageNumbers(), -1);
        } else if (destination instanceof Destination.SectionPage) {
            Destination.SectionPage section = (Destination.SectionPage) destination;
            openIssue(section.getIssueIdentifier(), -1, -1, section.getSectionId());
        } else if (destination instanceof Destination.ReplicaOverview) {
            openIssue(((Destination.ReplicaOverview) destination).getIssueIdentifier(), -1, -1, -1);
        } else if (destination instanceof Destination.CollectiveWork) {
            openIssue(((Destination.CollectiveWork) destination).getIssueIdentifier(), -1, -1, -1);
        } else if (destination == Destination.Home.INSTANCE) {
            openTab(StartPageTabs.START_PAGE);
        } else if (destination == Destination.Settings.INSTANCE) {
            openTab(StartPageTabs.SETTINGS);
        } else if (destination == Destination.Search.INSTANCE) {
            openTab(StartPageTabs.ARCHIVE);
        } else if (destination == Destination.Titles.INSTANCE) {
            openTab(StartPageTabs.TITLES_OVERVIEW);
        } else if (destination == Destination.ChooseTitle.INSTANCE) {
            openTab(StartPageTabs.START_PAGE);
            viewModel.userTitlePickerClicked();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the instructions, which counts as dismissing them. Next it returns
        // from any other tab to the start tab, and only from the first tab does it leave.
        if (binding.instructionsContainer.getVisibility() == View.VISIBLE) {
            dismissInstructions();
        } else if (adapter != null && binding.viewPager.getCurrentItem() != 0) {
            openTab(StartPageTabs.START_PAGE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the welcome page over the tabs. Closing it marks the app as started before.
     */
    public void showInstructionsFragment() {
        // Old views are removed first, so showing the page twice does not stack two copies.
        binding.instructionsContainer.removeAllViews();
        ActivityInstructionsBinding instructions =
                ActivityInstructionsBinding.inflate(getLayoutInflater(), binding.instructionsContainer, true);
        // There are no instruction pages beyond the welcome view.
        instructions.viewPager.setVisibility(View.GONE);
        instructions.dotIndicator.setVisibility(View.GONE);
        // Both the dismiss and the get-started buttons close the page the same way.
        instructions.dismissButton.setOnClickListener(v -> dismissInstructions());
        instructions.welcomeView.getStartedButton.setOnClickListener(v -> dismissInstructions());
        binding.instructionsContainer.setVisibility(View.VISIBLE);
    }

    private void dismissInstructions() {
        // apply writes the flag in the background. The view model is then told that the page is
        // gone.
        Preferences.getPreferences().edit().putBoolean(KEY_APP_STARTED_BEFORE, true).apply();
        hideInstructions();
        viewModel.removeInstructionsPage();
    }

    /**
     * Closes the overlay without recording anything; used when the view model removes the page
     * itself.
     */
    private void hideInstructions() {
        binding.instructionsContainer.setVisibility(View.GONE);
        binding.instructionsContainer.removeAllViews();
    }

    /** Opens the issue at the article, else at the page (1-based), else at the section's first article. */
    private void openIssue(IssueIdentifier issueIdentifier, int articleId, int pageNr, int sectionId) {
        showProgressDialog();
        IssueDownloadService.forIssue(issueIdentifier).with(new IssueDownloadService.Callback() {
            @Override public void onDownloadStarted() {}

            @Override public void onDownloadProgress(long downloaded, long total) {}

            @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {}

            @Override
            public void onAccessDenied() {
                hideProgressDialog();
                // The action passed to the dialogs repeats the whole open with the same arguments,
                // progress dialog included.
                AccessDeniedDialogs.show(StartPageActivity.this, issueIdentifier, () -> openIssue(issueIdentifier, articleId, pageNr, sectionId));
            }

            @Override
            public void hideProgressBar() {
                hideProgressDialog();
            }

            @Override
            public void onFail(Throwable error) {
                hideProgressDialog();
                Logger.error(error, "Could not open issue");
            }

            @Override
            public void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int readyArticleId, int pageN) {
                hideProgressDialog();
                // An explicit article wins over the one the download reports, and a matching
                // section then overrides both with its first article in getArticlesInfo order.
                // Example: sectionId 5 with articles in sections 4, 5 and 5 opens the first
                // article of section 5.
                int openArticleId = articleId != -1 ? articleId : readyArticleId;
                for (ArticleInfo info : issue.getArticlesInfo()) {
                    if (sectionId != -1 && info.getSectionId() == sectionId) {
                        openArticleId = info.getId();
                        break;
                    }
                }
                // The result may arrive after the activity began finishing; nothing is opened
                // then.
                if (!isFinishing()) {
                    // A page of -1 falls back to the page the download reports.
                    ReplicaNavigationHelper.INSTANCE.openIssue(contextIssueIdentifier, issue, partId,
                            openArticleId, pageNr != -1 ? pageNr : pageN, StartPageActivity.this);
                }
            }
        }).open();
    }

    private void showProgressDialog() {
        // One dialog is created and reused, and it is not shown while the activity is finishing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        if (!isFinishing()) progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the store for the user's purchases; without a store connection the answer is empty.
     */
    public void queryPurchases(PurchaseQueryListener listener) {
        if (billingManager != null) {
            billingManager.queryPurchases(listener);
        } else {
            listener.onPurchasesQueried(Collections.emptyList());
        }
    }

    /**
     * The query is skipped when no products are configured or the store did not answer OK.
     */
    public void refreshPurchases() {
        AppConfig appConfig = persistentData.getAppConfig();
        if (billingManager == null || appConfig == null || !appConfig.hasProducts()
                || billingManager.getBillingClientResponseCode() != BillingClient.BillingResponseCode.OK) return;
        // No listener is passed, so nothing here waits for the result.
        billingManager.queryPurchases(null);
    }

    @Override
    public void onOpenLoginPageButtonClicked() {
        // Without a configured authority the click does nothing.
        AuthorityBase authority = AuthorityFactory.getAuthority();
        if (authority != null) {
            authority.login();
        }
    }

    /**
     * The purchase and subscription dialogs of the archive ask these of their host.
     */
    @Override
    public void querySkuDetails(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        if (billingManager != null) billingManager.querySkuDetailsAsync(itemType, skuList, listener);
    }

    @Override
    public AppConfig appConfig() {
        return persistentData.getAppConfig();
    }

    @Override
    public void initiatePurchaseFlow(String sku, String billingType) {
        if (billingManager != null) billingManager.initiatePurchaseFlow(sku, billingType);
    }

    @Override
    public void startAuthorityActivity(AuthorityBase authority, Class<? extends Activity> activityClass, int requestCode, Bundle extras) {
        // replaceExtras sets the given bundle as the intent's extras. The result returns to this
        // activity under the given request code.
        startActivityForResult(new Intent(this, activityClass).replaceExtras(extras), requestCode);
    }

    @Override
    public void setDialogIsOpen(boolean dialogIsOpen) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the store connection is closed before the activity goes.
        hideProgressDialog();
        if (billingManager != null) {
            billingManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * A field initialiser runs during construction, before onCreate, so the listener exists when
     * the BillingManager is created with it.
     */
    private final BillingUpdatesListener billingUpdatesListener = new BillingUpdatesListener() {
        /**
         * Restored one-off products are consumed, as on the title page; subscriptions stay.
         */
        @Override
        public void onPurchasesUpdated(Purchase purchase) {
            AppConfig config = persistentData.getAppConfig();
            // Nothing is consumed without a config that lists products.
            if (config == null || !config.hasProducts()) return;
            List<String> productSkus = new ArrayList<>();
            for (se.synenia.domain.model.InAppProducts product : config.inAppProducts) {
                // Only entries whose purchase type is "product" are consumed; other purchase types
                // are left alone.
                if ("product".equals(product.purchaseType)) {
                    productSkus.add(product.productName);
                }
            }
            // Only the purchase's first SKU is compared, and a purchase with no SKUs is ignored.
            if (!purchase.getSkus().isEmpty() && productSkus.contains(purchase.getSkus().get(0))) {
                billingManager.consumeAsync(purchase.getPurchaseToken());
            }
        }

        @Override
        public void onSubscriptionPurchased() {
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            Logger.getTree().debug("Consumed purchase, result " + result);
        }

        @Override
        public void onBillingClientSetupFinished() {
            Logger.getTree().debug("Billing client set up");
        }
    };
}
