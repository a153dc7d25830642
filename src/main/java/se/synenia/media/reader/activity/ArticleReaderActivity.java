/*
 * Shows an issue's pages in a swipeable reader with an article list, display-mode colours, a
 * text-to-speech bar and a second pager that overlays a single article. onCreate takes its
 * starting state from the saved bundle or the launch extras through setState. It then builds the
 * view model, media-button registration and Reader, and only after that builds the pager adapter
 * in setUpViews. The fields currentItem and articleId carry the position between setState,
 * setUpViews, onPause, onResume and onSaveInstanceState. The view model streams list state and
 * chosen article ids back, and a chosen id moves the pager. On back, the caller gets the article
 * id of the page being shown.
 */
package se.synenia.media.reader.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media.session.MediaButtonReceiver;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Font;
import se.synenia.domain.model.FontWeight;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.PageInfo;
import se.synenia.domain.model.ReadingMode;
import se.synenia.domain.model.Section;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.ads.InterstitialAdDialog;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.articlereader.AnimateBetweenPagers;
import se.synenia.media.reader.activity.articlereader.OnArticlePageChangeListener;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.databinding.ActivityReaderBinding;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.HtmlViewPageFragment;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.job.ShareArticleJob;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.widget.DotIndicator;
import se.synenia.tts.TtsService;

import unnamed.Logger;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.AutoDispose;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * onKey always returns false, so this listener consumes nothing. Headset-button handling is done
 * in onKeyDown instead.
 */
public class ArticleReaderActivity extends TemplateReadingModeActivity implements View.OnKeyListener {
    private static final String TAG = ArticleReaderActivity.class.getSimpleName();

    /**
     * These keys serve both as launch extras (startActivity writes STATE_ARTICLE_ID) and as
     * saved-state keys, so setState can read either bundle the same way.
     */
    private static final String STATE_TITLE_ID   = "title_id";
    private static final String STATE_ISSUE_ID   = "issue_id";
    private static final String STATE_ARTICLE_ID = "article_id";
    private static final String STATE_CURRENT_ITEM   = "current_item";

    private ActivityReaderBinding binding;
    private ArticleReaderViewModel articleReaderViewModel;

    private ReaderPagerAdapter adapter   = null;
    private Reader reader    = null;
    /**
     * Set in onDestroy. showSingleArticle checks it so it builds no fragments for a finished
     * activity.
     */
    private boolean      destroyed       = false;
    private AudioManager mAudioManager;
    private ComponentName mReceiverComponent;

    private TitleManager titleManager;

    /**
     * -1 means there is no pending locale lookup. onCreate sets it to the issue's title, and
     * onTitleListFetched puts it back to -1 after the first match.
     */
    private int    titleId         = -1;
    private int    articleId       = -1;
    /**
     * -1 means the pager position is unknown. updateCurrentViewPagerItem clamps it to 0.
     */
    private int    currentItem     = -1;
    private int    currentlySelectedArticleIndex = 0;
    private Issue  issue;
    private InterstitialAdDialog interstitialAds;
    private AnimatedValue pagerAnimator;

    /**
     * Used as the typeface of the speech-speed label in setUpTtsControls.
     */
    public final Typeface regularFont = Font.LATO.getTypeface(this, FontWeight.REGULAR);

    /**
     * Rx subscriptions made with this provider are disposed automatically at the matching
     * lifecycle event, so they cannot outlive the activity.
     */
    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    // Creates intent for viewing the activity
    public static void startActivity(final FragmentActivity activity, final IssueIdentifier identifier,
                                     final Issue issue, final int articleId) {
        // The issue identifiers and the article to open go into one bundle. setState reads it back
        // through the same keys.
        final Bundle bundle = new Bundle();
        ReadingModeActivity.IssueContainer.putExtras(bundle, identifier, issue.getIdentifier());
        bundle.putInt(STATE_ARTICLE_ID, articleId);

        final Intent intent = new Intent(activity, ArticleReaderActivity.class);
        intent.replaceExtras(bundle);
        // Starting for a result lets onBackPressed hand the last article id back to the caller.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityReaderBinding binding = ActivityReaderBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());

        // Read state from activity
        setState(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

        // Runs after setState so the superclass initialises with the issue state just read.
        super.init();

        // Must follow setState, because initVariables passes articleId to the view model and reads
        // getIssue() into the issue field used just below.
        initVariables();

        // titleId is still -1 at this point, so a title list delivered during subscription is
        // ignored by onTitleListFetched. Only lists arriving after the assignment below set the
        // TTS language.
        titleManager.observeTitles()
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(titleList -> onTitleListFetched(titleList));

        titleId = issue.getTitleId();
        fetchTitles();
        // Created once per activity for this title; currentlyDisplayedArticleChanged reports shown
        // parts to it.
        interstitialAds = new InterstitialAdDialog(this, titleId);

        // The template info has to be on the issue before createPages, because the adapter built
        // in setUpViews reads the pages that createPages produces.
        List<TemplateInfo> templateInfoList = TemplateInfoDataSource.getTemplateInfoList(issue.getTitleId());
        issue.setTemplateInfoList(templateInfoList);
        issue.createPages();

        setUpViews();

        // Must come after setUpViews, because it calls isShowingHtmlPage, which needs the adapter.
        // It also repaints the rewind and forward buttons that setUpTtsControls had tinted grey.
        applyReaderThemeAttributes(ReaderSettingsDialog.getValues(this));

        if (reader != null && isReading()) {
            reader.startReading();
        }

        articleReaderViewModel.getArticleListState()
                .as(AutoDispose.autoDisposable(scope))
                .subscribe((listState) -> {
                    // Forwards the whole list state to the article list view.
                    binding.articleList.listState(listState);
                    // Update article position in dot indicator slider
                    int newArticlePos = listState.getNewSelectedIndex();
                    // The stored index changes only when the list state carries both a previous
                    // and a new selection (both above -1).
                    if (listState.getPreviouslySelectedIndex() > -1 && newArticlePos > -1) {
                        currentlySelectedArticleIndex = newArticlePos;
                    }
                });

        // Each chosen id from the view model closes the list and jumps the pager, through
        // onArticleSelected.
        articleReaderViewModel.getCurrentlySelectedArticleId()
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(articleId -> onArticleSelected((int) articleId));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void applyReaderThemeAttributes(ReaderSettingsValues settings) {
        // One foreground colour from the current display mode tints every icon and label. Dividers
        // use the same colour at 20% opacity.
        int color = settings.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, this);
        findViewById(R.id.bottom_bar_divider).setBackgroundColor(ColorUtils.setAlpha(color, 0.20f));
        findViewById(R.id.slider_bar_divider).setBackgroundColor(ColorUtils.setAlpha(color, 0.20f));

        int barColor = settings.getDisplayMode().getColor(DisplayMode.ColorType.barBackgroundColor, this);
        binding.topBar.setBackgroundColor(barColor);
        binding.navigationBar.setBackgroundColor(barColor);

        binding.sliderBar.setBackgroundColor(
                settings.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, this));

        binding.closeButton.setColor(color);
        binding.articleListOpenButton.setColor(color);
        binding.fontSettings.setColor(color);
        binding.playButton.setColorFilter(color);
        binding.pauseButton.setColorFilter(color);
        binding.forwardButton.setColorFilter(color);
        binding.rewindButton.setColorFilter(color);
        binding.ttsSpeedIndicator.setTextColor(color);
        binding.sectionNameLabel.setTextColor(color);
        binding.dotIndicator.setDefaultColor(color);
        binding.topBarDivider.setBackgroundColor(ColorUtils.setAlpha(color, 0.2f));

        // MULTIPLY tints the seek bar's track and thumb toward the theme colour.
        binding.speedBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        binding.speedBar.getThumb().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        binding.rateImageMinimum.setColor(color);
        binding.rateImageMaximum.setColor(color);

        // The TTS bar shows only when speech is enabled and the current page is not HTML. Hiding
        // it also stops any reading (see setNavbarVisible).
        setNavbarVisible(settings.isTtsEnabled() && !isShowingHtmlPage());

        binding.articleList.setColorsForReaderSettings(settings);
    }

    @Override
    public void onDestroy() {
        // Undoes the media-button registration made in initVariables and stops both the reader and
        // TTS playback.
        super.onDestroy();
        destroyed = true;
        // Remove TTS listeners etc
        mAudioManager.unregisterMediaButtonEventReceiver(mReceiverComponent);
        if (reader != null) {
            reader.stopReading();
        }
        TtsService.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the pager position so a later restore or resume can return to it.
        currentItem = binding.viewPager.getCurrentItem();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattach the pager adapter shortly after resuming and refresh the section info
        Dispatch.after(100).main(() -> {
            try {
                if (adapter == null && reader != null) {
                    adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(),
                            getContextIssue(), getIssue(), reader);
                }

                if (adapter != null && binding.viewPager != null
                        && binding.viewPager.getAdapter() != adapter)
                {
                    binding.viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    updateCurrentViewPagerItem();
                }

                ViewPager pager = binding.viewPager;
                if (pager != null) {
                    int position = pager.getCurrentItem();
                    updateSectionInfo(position);
                    binding.dotIndicator.setCurrentDot(position, true);
                }
            } catch (IllegalStateException ignored) {
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with an article id moves the already built pager to that article, through
        // setState.
        setState(intent.getExtras());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The issue ids and article id are written only when known. setState reads them on
        // recreation.
        if (getIssue() != null) {
            outState.putInt(STATE_TITLE_ID, getIssue().getTitleId());
            outState.putString(STATE_ISSUE_ID, getIssue().getId());
        }

        if (articleId != -1) {
            outState.putInt(STATE_ARTICLE_ID, articleId);
        }

        // Read fresh from the pager, because currentItem may be older than the last swipe.
        currentItem = binding.viewPager.getCurrentItem();
        outState.putInt(STATE_CURRENT_ITEM, currentItem);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // If going back from single article show the pager
        if (binding.secondaryViewPager.getVisibility() == View.VISIBLE) {
            hideSingleArticleViews();
        } else {
            ReaderPagerAdapter adapter = (ReaderPagerAdapter) binding.viewPager.getAdapter();
            PageInfo page = null;
            if (adapter != null) {
                page = adapter.getPage(binding.viewPager.getCurrentItem());
            }

            // If the article list is open, then close it on back press
            if (binding.articleList.isOpen()) {
                binding.articleList.hideArticleList();
            } else {
                // Send activity result so that parent activity knows what page we are on
                Intent intent = new Intent();

                // Only article pages add an "articleId" extra. For any other page the result is
                // RESULT_OK with an empty intent.
                if (page != null && page.getPage().isArticle()) {
                    final ComponentName callingActivity = getCallingActivity();
                    // Without a calling activity the name is empty, so the replica analytics call
                    // is skipped.
                    final String callingActivityClass =
                            callingActivity == null ? "" : callingActivity.getClassName();
                    if (callingActivityClass.equals(ReplicaActivity.class.getName())) {
                        // Report the replica open when going back to the replica
                        Analytics.sendIssueReplicaOpen(this, getIssue(), page.getPage().getArticle());
                    }
                    intent.putExtra("articleId", page.getPage().getArticle().getId());
                }
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void setCurrentPage(int newPage, boolean smoothScroll) {
        super.setCurrentPage(newPage, smoothScroll);
        // Update the views for the new page position
        updateViewsForPagePosition(newPage);
    }

    @Override
    public void setState(Bundle state) {
        // A launch with no extras gives a null bundle. That leaves every field at its default.
        if (state == null) {
            return;
        }

        super.setState(state);

        if (state.containsKey(STATE_ARTICLE_ID)) {
            articleId = state.getInt(STATE_ARTICLE_ID);
            // During onCreate the adapter is still null, so the id is only stored and setUpViews
            // resolves it. Later, for example from onNewIntent, the id becomes a pager position
            // and the pager jumps to it.
            if (articleId != -1 && adapter != null) {
                currentItem = adapter.getItemPositionByArticleId(articleId);
                currentlySelectedArticleIndex = currentItem;
                updateCurrentViewPagerItem();
            }
        }

        // Read after the article id, so a saved position overrides the one derived from the
        // article.
        if (state.containsKey(STATE_CURRENT_ITEM)) {
            currentItem = state.getInt(STATE_CURRENT_ITEM);
        }
    }

    private void initVariables() {
        // ViewModelProvider returns the same view model instance across configuration changes of
        // this activity.
        articleReaderViewModel = new ViewModelProvider(this).get(ArticleReaderViewModel.class);
        titleManager = TitleManagerImpl.getInstance();

        // Register for media button events
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mReceiverComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        // Unregistered in onDestroy with the same component.
        mAudioManager.registerMediaButtonEventReceiver(mReceiverComponent);

        // Must exist before setUpViews, because the pager adapter and the TTS controls use it.
        reader = new Reader(this);

        issue = getIssue();

        // Seeds the view model with the article from the launch or saved state. It stays -1 if
        // none was given.
        articleReaderViewModel.setInitialData(issue, articleId);
    }

    /**
     * Reapplies all colours and the TTS bar visibility whenever the reader settings change.
     */
    public void onEventMainThread(final ReaderTextSettingsChangedEvent event) {
        applyReaderThemeAttributes(event.values);
    }

    @Override
    public boolean isSharingAllowed() {
        Issue issue = getIssue();
        if (issue == null) {
            return false;
        }
        // Sharing needs all three at once: the superclass allows it, the issue is shareable, and
        // its title allows article sharing. A missing issue returns false.
        return super.isSharingAllowed() && issue.isShareable() &&
                IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue).isArticleSharingAllowed();
    }

    public void shareArticle(final Article article) {
        // The indeterminate dialog stays up until the share job calls back. Both callbacks dismiss
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.retrieving_share_url));
        progressDialog.show();

        ParametrizedRunnable<String> parametrizedRunnable = new ParametrizedRunnable<String>() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // When the job passes a string, it is shown in a snackbar for 3000 ms.
                if (hasArgs()) {
                    SnackBarHelper.showSnackBar(getArgs(), 3000);
                }
            }
        };

        ApiRequestHandler.postRequest(new ShareArticleJob(this, getIssue().getId(), article.getId(),
                progressDialog::dismiss, parametrizedRunnable));
    }

    /**
     * Acts once per armed titleId: the first list containing the title sets the TTS language from
     * its locale and disarms the lookup.
     */
    private synchronized void onTitleListFetched(final List<Title> titleList) {
        // Load the locale for the title so we can voice the issue properly
        if (titleId != -1) {
            for (Title title : titleList) {
                if (title.getId() == titleId) {
                    TtsService.setLanguage(title.getLocale());
                    titleId = -1;
                    break;
                }
            }
        }
    }

    public void currentlyDisplayedArticleChanged(final int articleId) {
        // Every part whose first article is this one is reported as shown. If two parts start at
        // the same article, each is reported.
        articleReaderViewModel.articleDisplayed(articleId);
        // A part shows from its first article on.
        for (IssuePart part : issue.getParts()) {
            if (part.getFirstArticleId() == articleId) {
                interstitialAds.onPartShown(part.getId());
            }
        }
    }

    private void onArticleSelected(int articleId) {
        binding.articleList.hideArticleList();

        // A jump without animation, followed by the font-settings and TTS bar update that a page
        // change would normally trigger.
        int position = adapter.getItemPositionByArticleId(articleId);
        binding.viewPager.setCurrentItem(position, false);
        updateViewsForPagePosition(position);
    }

    private void fetchTitles() {
        // Results are handled on the main thread. Only errors are used here, because the titles
        // themselves arrive through observeTitles.
        titleManager.loadTitles()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(result -> {
                    if (result.error != null) {
                        handleError(result.error);
                    }
                });
    }

    private void handleError(Throwable error) {
        // Access denial is broadcast as an event. IOExceptions are logged, and any other error is
        // dropped.
        if (error instanceof HttpError.AccessDeniedError) {
            EventBus.getDefault().post(new AccessDeniedEvent(null, error.getMessage(), null));
        } else if (error instanceof IOException) {
            Logger.error(error, "Error writing to file");
        }
    }

    private void setUpViews() {
        // Assigns the inherited viewPager field so that superclass paging methods act on this
        // pager.
        viewPager = binding.viewPager;
        // showSingleArticleViews drives this animator from 0 to 1, and hideSingleArticleViews from
        // 1 to 0, over 0.6.
        pagerAnimator = new AnimateBetweenPagers(binding.viewPager, binding.secondaryViewPager);

        // The overlay pager starts with an empty adapter. showSingleArticle replaces it with one
        // holding an article.
        binding.secondaryViewPager.setAdapter(new SingleFragmentAdapter(getSupportFragmentManager()));
        adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(),
                getContextIssue(), issue, reader);

        // The start position comes from one of three cases. With only an article id, its page
        // position is used. With only a position, its article id is used. Otherwise articleId
        // becomes the first page's article. On restore both are set, so the saved position is kept
        // for the pager while articleId becomes the first page's article.
        if (currentItem == -1 && articleId != -1) {
            currentItem = adapter.getItemPositionByArticleId(articleId);
            currentlySelectedArticleIndex = currentItem;
        } else if (currentItem != -1 && articleId == -1) {
            articleId = adapter.getArticleIdByItemPosition(currentItem);
        } else {
            // Get first article page in case they don't provide an article id
            List<PageInfo> pages = issue.getPages(shouldIncludeSections());
            if (pages.size() > 0) {
                Article article = pages.get(0).getPage().getArticle();
                if (article != null) {
                    articleId = article.getId();
                }
            }
        }

        // One dot per adapter page.
        binding.dotIndicator.setNumberOfDots(adapter.getCount());
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(
                new OnArticlePageChangeListener(this, binding.viewPager));

        try {
            binding.viewPager.setAdapter(adapter);
            updateCurrentViewPagerItem();
            // The pager tells no page change for the page it starts on.
            if (getCurrentArticleId() != -1) {
                currentlyDisplayedArticleChanged(getCurrentArticleId());
            }
        } catch (IllegalStateException ignored) {
        }

        binding.articleListOpenButton.setOnClickListener(v -> binding.articleList.displayList());
        binding.closeButton.setOnClickListener(v -> onBackPressed());

        setUpTtsControls();

        if (isSecondaryReadingMode()) {
            // In the secondary mode the close button becomes a padded chevron.
            int chevronPadding = (int) getResources().getDimension(R.dimen.close_button_chevron_padding);
            binding.closeButton.setPadding(chevronPadding, chevronPadding, chevronPadding, chevronPadding);
            binding.closeButton.setImageResource(R.drawable.ic_chevron);
        }

        binding.fontSettings.setOnClickListener(v -> {
            String tag = ReaderSettingsDialog.TAG;
            // The tag lookup stops a double tap from opening two settings dialogs.
            if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                ReaderSettingsDialog dialog = new ReaderSettingsDialog();
                dialog.show(getSupportFragmentManager(), tag);
            }
        });
    }

    private void setSectionName(String sectionName) {
        binding.sectionNameLabel.setText(sectionName.toUpperCase());
    }

    /**
     * Find correct section for the given page number, and display correct section name and color.
     * @param item Current page
     */
    public void updateSectionInfo(int item) {
        // With no page or no section, the label and dot colour keep their previous values.
        PageInfo page = adapter.getPage(item);
        if (page == null) {
            return;
        }
        // Set the section label
        final Section section = page.getPage().getSection();
        if (section == null) {
            return;
        }
        setSectionName(section.getName().toUpperCase());
        binding.dotIndicator.setSelectedColor(ColorMapperKt.getPrimaryColor(section));
    }

    private void setUpTtsControls() {
        // A fixed grey here. applyReaderThemeAttributes later repaints both buttons with the theme
        // colour.
        binding.forwardButton.setColorFilter(Color.rgb(0x48, 0x48, 0x48));
        binding.rewindButton.setColorFilter(Color.rgb(0x48, 0x48, 0x48));

        binding.ttsSpeedIndicator.setTypeface(regularFont);
        binding.ttsSpeedIndicator.setClickable(true);
        // Tapping the speed label toggles the slider bar between shown and gone.
        binding.ttsSpeedIndicator.setOnClickListener(v -> {
            binding.sliderBar.setVisibility(
                    binding.sliderBar.getVisibility() == View.GONE ?
                            View.VISIBLE : View.GONE
            );
        });

        // With a maximum of 100, calculateSpeechSpeed maps progress 0 to 100 onto rates 0.25x to
        // 4x.
        binding.speedBar.setMax(100);
        binding.speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the rate computed while dragging. It reaches TTS only when the finger lifts.
            public float rate = 1.0f;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // calculateSpeechSpeed also rewrites the speed label, so the label follows the
                // drag live.
                rate = calculateSpeechSpeed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TtsService.setSpeechRate(rate);

                // Reset the TTS thread to the current position.
                // It is required for the change to be reflected directly.
                reader.resetPos();
                // The saved value is the progress, not the rate. The rate is computed again from
                // it at the next start.
                Preferences.setSpeechRate(seekBar.getProgress());
            }
        });

        // Get the saved speech rate
        binding.speedBar.setProgress(Preferences.getSpeechRate());
        // Applies the saved rate directly, because the seek listener only passes rates to TTS when
        // tracking stops.
        TtsService.setSpeechRate(calculateSpeechSpeed(Preferences.getSpeechRate()));

        // Setup listener for play button
        binding.playButton.setOnClickListener(v -> {
            showPauseButton();
            reader.startReading();
        });

        // Setup listener for pause button
        binding.pauseButton.setVisibility(View.GONE);
        binding.pauseButton.setOnClickListener(v -> {
            showPlayButton();
            TtsService.stopPlayback();
            reader.stopReading();
        });

        binding.rewindButton.setOnClickListener(v -> {
            int currentItem = binding.viewPager.getCurrentItem();
            // Stops at the first page.
            if (currentItem > 0) {
                binding.viewPager.setCurrentItem(currentItem - 1, true);
            }
        });

        binding.forwardButton.setOnClickListener(v -> {
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem < adapter.getCount()) {
                binding.viewPager.setCurrentItem(currentItem + 1, true);
            }
        });

        // Holding a rate icon steps once right away, then again after 500 ms and every 100 ms
        // after that. A 1.5 s hold gives 1 + 11 = 12 steps. Timer ticks are posted back to the
        // main thread.
        View.OnTouchListener autoStepTouchListener = new View.OnTouchListener() {
            private Timer timer = null;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        stepSpeedbar(v);

                        // A new press cancels any timer still running from the one before.
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }

                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Dispatch.async.main(() -> stepSpeedbar(v));
                            }
                        }, 500, 100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        break;
                }

                // Returning true consumes the DOWN event, so the UP and CANCEL events still reach
                // this listener.
                return true;
            }

            // The minimum icon lowers progress by 1 and the maximum icon raises it by 1, clamped
            // to 0 and the maximum. Any other view re-applies the current value.
            private void stepSpeedbar(View v) {
                int progress = binding.speedBar.getProgress();
                if (v.equals(binding.rateImageMinimum)) {
                    progress = Math.max(0, binding.speedBar.getProgress() - 1);
                } else if (v.equals(binding.rateImageMaximum)) {
                    progress = Math.min(binding.speedBar.getMax(), binding.speedBar.getProgress() + 1);
                }

                binding.speedBar.setProgress(progress);
                TtsService.setSpeechRate(calculateSpeechSpeed(progress));

                // Reset the TTS thread to the current position.
                // It is required for the change to be reflected directly.
                reader.resetPos();
                Preferences.setSpeechRate(progress);
            }
        };

        binding.rateImageMinimum.setOnTouchListener(autoStepTouchListener);
        binding.rateImageMaximum.setOnTouchListener(autoStepTouchListener);
    }

    public void onReaderPageDisplayed() {
        // On a reader page the TTS bar follows the settings. The font button is enabled before it
        // fades in.
        setNavbarVisible(ReaderSettingsDialog.getValues(this).isTtsEnabled());
        binding.fontSettings.animate().alpha(1.0f).withStartAction(() -> {
            binding.fontSettings.setEnabled(true);
            binding.fontSettings.setVisibility(View.VISIBLE);
        });
    }

    public void onHtmlPageDisplayed() {
        // Hiding the bar here also stops reading. The font button is disabled only once it has
        // faded out.
        setNavbarVisible(false);

        binding.fontSettings.animate().alpha(0.0f).withEndAction(() ->  {
            binding.fontSettings.setEnabled(false);
            binding.fontSettings.setVisibility(View.INVISIBLE);
        });
    }

    private void updateCurrentViewPagerItem() {
        // An unknown position (-1) becomes the first page.
        int position = Math.max(currentItem, 0);
        binding.viewPager.setCurrentItem(position, false);
        binding.dotIndicator.setCurrentDot(position, true);
        updateViewsForPagePosition(position);
    }

    private void updateViewsForPagePosition(int positionZeroIndexed) {
        // The fragment type decides which controls show: HTML pages hide the TTS bar and font
        // settings. Other fragment types change nothing.
        BaseFragment fragment = adapter.getItem(positionZeroIndexed);

        if (fragment instanceof HtmlViewPageFragment) {
            onHtmlPageDisplayed();
        } else if (fragment instanceof ReaderPageFragment) {
            onReaderPageDisplayed();
        }
    }

    private boolean isShowingHtmlPage() {
        BaseFragment fragment = adapter.getItem(binding.viewPager.getCurrentItem());
        return fragment instanceof HtmlViewPageFragment;
    }

    public boolean isReading() {
        // Reading state is taken from the pause button's visibility, not from the Reader.
        return binding.pauseButton.getVisibility() == View.VISIBLE;
    }

    private void setNavbarVisible(boolean visible) {
        // Each animation frame moves both bars by the same offset and relayouts the reader layout.
        AnimatedValue navbarAnimation = new AnimatedValue() {
            @Override
            public void onValueUpdated(float value) {
                binding.navigationBar.setTranslationY(value);
                binding.sliderBar.setTranslationY(value);
                findViewById(R.id.fragment_reader_layout).requestLayout();
            }
        };

        // A translation of 0 means shown. The measured height means pushed fully below the screen.
        // Hiding is skipped when the bar is already at that offset and gone.
        float currentTranslationValue = binding.navigationBar.getTranslationY();
        if (visible) {
            binding.navigationBar.setVisibility(View.VISIBLE);
            navbarAnimation.from(currentTranslationValue).to(0.0, 0.2).animate();
        } else if (currentTranslationValue != binding.navigationBar.getMeasuredHeight()
                || binding.navigationBar.getVisibility() != View.GONE) {
            navbarAnimation.from(currentTranslationValue)
                    .to(binding.navigationBar.getMeasuredHeight(), 0.2)
                    .addEndAction(() -> {
                        binding.sliderBar.setVisibility(View.GONE);
                        binding.navigationBar.setVisibility(View.GONE);
                    }).animate();
            // Stop any ongoing reading
            binding.pauseButton.callOnClick();
        }
    }

    public void showSingleArticle(final Article article) {
        if (destroyed) return;

        // Starts transparent so the pager animator can fade it in from 0.
        binding.secondaryViewPager.setAlpha(0.0f);
        SingleFragmentAdapter adapter = new SingleFragmentAdapter(getSupportFragmentManager());
        adapter.setArticle(getContextIssue(), getIssue(), article, reader, this);
        showSingleArticleViews();
        binding.secondaryViewPager.setAdapter(adapter);
        binding.secondaryViewPager.invalidate();
    }

    private void showSingleArticleViews() {
        binding.secondaryViewPager.setVisibility(View.VISIBLE);
        binding.dotIndicator.setVisibility(View.GONE);
        binding.articleListOpenButton.setVisibility(View.GONE);
        pagerAnimator.from(0.0).to(1.0, 0.6).animate();
    }

    private void hideSingleArticleViews() {
        binding.articleListOpenButton.setVisibility(View.VISIBLE);
        binding.dotIndicator.setVisibility(View.VISIBLE);
        pagerAnimator.from(1.0).to(0.0, 0.6).animate();
    }

    @Override
    public int getCurrentArticleId() {
        // Returns -1 when the pager, adapter, page or article is missing.
        ViewPager pager = binding.viewPager;
        if (pager == null || adapter == null)
            return -1;

        PageInfo info = adapter.getPage(pager.getCurrentItem());
        if (info == null)
            return -1;

        Article article = info.getPage().getArticle();
        if (article == null)
            return -1;

        return article.getId();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Listen for HEADSETHOOK combined with play button
        if (keyCode == 79) {
            if (reader.isReading()) {
                showPlayButton();
                TtsService.stopPlayback();
                reader.stopReading();
            } else {
                showPauseButton();
                reader.startReading();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public DotIndicator dotIndicator() {
        return binding.dotIndicator;
    }

    @Override
    public void setCurrentArticleId(int articleId) {
        Issue issue = getIssue();
        // Jumps to the first page of the article and does nothing when the article has no pages.
        List<PageInfo> pages = issue.getArticlePages(articleId);
        if (pages.isEmpty()) {
            return;
        }
        binding.viewPager.setCurrentItem(pages.get(0).getPosition());
    }

    public void onEventMainThread(final Reader.URLSpanClickedEvent event) {
        // Only the button is switched to play here.
        showPlayButton();
    }

    public void onEventMainThread(final MediaButtonEvent event) {
        // Toggles on the main thread, then removes the sticky event so it is not delivered again.
        Dispatch.async.main(() -> {
            if (reader.isReading()) {
                showPlayButton();
                TtsService.stopPlayback();
                reader.stopReading();
            } else {
                showPauseButton();
                reader.startReading();
            }
            EventBus.getDefault().removeStickyEvent(event);
        });
    }

    public float calculateSpeechSpeed(int progress) {
        // Rate is 2^(progress/max·4 − 2). With max 100: 0 → 0.25, 25 → 0.5, 50 → 1, 75 → 2, 100 →
        // 4. The label shows at most two decimals, for example "0.5x".
        float f = (float) Math.pow(2, progress / (float) binding.speedBar.getMax() * 4f - 2f);
        DecimalFormat df = new DecimalFormat("#.##");
        String speedIndicatorString = df.format(f) + "x";
        binding.ttsSpeedIndicator.setText(speedIndicatorString);
        return f;
    }

    private void showPauseButton() {
        binding.playButton.setVisibility(View.GONE);
        binding.pauseButton.setVisibility(View.VISIBLE);
    }

    private void showPlayButton() {
        binding.playButton.setVisibility(View.VISIBLE);
        binding.pauseButton.setVisibility(View.GONE);
    }

    public boolean isSecondaryReadingMode() {
        // True only when the issue opens in replica by default and actually has a replica.
        return IssueUtil.INSTANCE.determineDefaultView(getIssue()) == ReadingMode.REPLICA && getIssue().hasReplica();
    }

    private boolean shouldIncludeSections() {
        // Section pages are left out of the page list only in replica reading mode.
        return IssueUtil.INSTANCE.getReadingMode(issue) != ReadingMode.REPLICA;
    }

    /**
     * Same stop sequence as the pause button.
     */
    public void stopPlayback() {
        showPlayButton();
        TtsService.stopPlayback();
        reader.stopReading();
    }

    /**
     * Moves one page forward with animation, like the forward button.
     */
    public void autoStep() {
        int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem < adapter.getCount()) {
            binding.viewPager.setCurrentItem(currentItem + 1, true);
        }
    }

}
