/*
 * Binds the reader screen layout to typed fields, so callers reach its views without repeated
 * lookups. Callers either use one of the inflate methods, which always hands the new view to bind,
 * or pass an already inflated view straight to bind. bind looks up every required child by id in a
 * fixed order and stops at the first one that is absent, reporting its resource name. Otherwise it
 * builds a holder whose fields are all final and non-null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.screens.articlereader.ArticleList;
import se.synenia.media.reader.widget.AutoResizeTextView;
import se.synenia.media.reader.widget.DotIndicator;
import se.synenia.media.reader.widget.ReaderPager;

import androidx.viewbinding.ViewBinding;

/**
 * Each public field refers to a view inside the tree that getRoot returns, so its values hold only
 * for that tree; binding a second inflated tree produces a separate instance.
 */
public final class ActivityReaderBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot. It is typed as PercentRelativeLayout because bind
   * casts the root to that type.
   */
  private final PercentRelativeLayout rootView;

  public final ArticleList articleList;

  public final AvgImageView articleListOpenButton;

  public final View bottomBarDivider;

  public final RelativeLayout centerButtonLayout;

  public final AvgImageView closeButton;

  public final DotIndicator dotIndicator;

  public final AvgImageView fontSettings;

  public final ImageButton forwardButton;

  /**
   * Same object as rootView: bind fills it by casting the root instead of looking up an id.
   */
  public final PercentRelativeLayout fragmentReaderLayout;

  public final ImageView iconPaper;

  public final RelativeLayout navigationBar;

  public final ImageButton pauseButton;

  public final ImageButton playButton;

  public final AvgImageView rateImageMaximum;

  public final AvgImageView rateImageMinimum;

  public final ImageButton rewindButton;

  public final ReaderPager secondaryViewPager;

  public final AutoResizeTextView sectionNameLabel;

  public final RelativeLayout sliderBar;

  public final View sliderBarDivider;

  public final SeekBar speedBar;

  public final RelativeLayout topBar;

  public final View topBarDivider;

  public final TextView ttsSpeedIndicator;

  public final ReaderPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityReaderBinding(PercentRelativeLayout rootView,
      ArticleList articleList, AvgImageView articleListOpenButton,
      View bottomBarDivider, RelativeLayout centerButtonLayout,
      AvgImageView closeButton, DotIndicator dotIndicator,
      AvgImageView fontSettings, ImageButton forwardButton,
      PercentRelativeLayout fragmentReaderLayout, ImageView iconPaper,
      RelativeLayout navigationBar, ImageButton pauseButton,
      ImageButton playButton, AvgImageView rateImageMaximum,
      AvgImageView rateImageMinimum, ImageButton rewindButton,
      ReaderPager secondaryViewPager, AutoResizeTextView sectionNameLabel,
      RelativeLayout sliderBar, View sliderBarDivider,
      SeekBar speedBar, RelativeLayout topBar, View topBarDivider,
      TextView ttsSpeedIndicator, ReaderPager viewPager) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.articleListOpenButton = articleListOpenButton;
    this.bottomBarDivider = bottomBarDivider;
    this.centerButtonLayout = centerButtonLayout;
    this.closeButton = closeButton;
    this.dotIndicator = dotIndicator;
    this.fontSettings = fontSettings;
    this.forwardButton = forwardButton;
    this.fragmentReaderLayout = fragmentReaderLayout;
    this.iconPaper = iconPaper;
    this.navigationBar = navigationBar;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.rateImageMaximum = rateImageMaximum;
    this.rateImageMinimum = rateImageMinimum;
    this.rewindButton = rewindButton;
    this.secondaryViewPager = secondaryViewPager;
    this.sectionNameLabel = sectionNameLabel;
    this.sliderBar = sliderBar;
    this.sliderBarDivider = sliderBarDivider;
    this.speedBar = speedBar;
    this.topBar = topBar;
    this.topBarDivider = topBarDivider;
    this.ttsSpeedIndicator = ttsSpeedIndicator;
    this.viewPager = viewPager;
  }

  @Override
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container, and passing false keeps
   * addView from being called on the null parent.
   */
  public static ActivityReaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent is passed only so the
    // inflater can build layout params for the root. Adding by hand below means bind always
    // receives the layout root; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the reader layout's ids. rootView itself must be a
   * PercentRelativeLayout, or the casts below throw ClassCastException.
   */
  public static ActivityReaderBinding bind(View rootView) {
    int id;
    // Labeled block used as a jump target. A failed lookup breaks out with id still holding the id
    // that failed, so the code after the block can name it; reaching the return means every view
    // was found.
    missingId: {
      // id is assigned before each lookup, so on a miss it names that view. For example, if
      // article_list is present but article_list_open_button is not, id is
      // R.id.article_list_open_button when the break runs.
      id = R.id.article_list;
      // findViewById is generic, so a view found under this id but of another class throws
      // ClassCastException on assignment rather than yielding null.
      ArticleList articleList = rootView.findViewById(id);
      if (articleList == null) {
        break missingId;
      }

      id = R.id.article_list_open_button;
      AvgImageView articleListOpenButton = rootView.findViewById(id);
      if (articleListOpenButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar_divider;
      View bottomBarDivider = rootView.findViewById(id);
      if (bottomBarDivider == null) {
        break missingId;
      }

      id = R.id.center_button_layout;
      RelativeLayout centerButtonLayout = rootView.findViewById(id);
      if (centerButtonLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      AvgImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dot_indicator;
      DotIndicator dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.font_settings;
      AvgImageView fontSettings = rootView.findViewById(id);
      if (fontSettings == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageButton forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      // The root needs no lookup. The cast runs only after the eight earlier lookups succeed, so a
      // missing earlier view is reported before a wrong root type is detected.
      PercentRelativeLayout fragmentReaderLayout = (PercentRelativeLayout) rootView;

      id = R.id.icon_paper;
      ImageView iconPaper = rootView.findViewById(id);
      if (iconPaper == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageButton pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.rate_image_maximum;
      AvgImageView rateImageMaximum = rootView.findViewById(id);
      if (rateImageMaximum == null) {
        break missingId;
      }

      id = R.id.rate_image_minimum;
      AvgImageView rateImageMinimum = rootView.findViewById(id);
      if (rateImageMinimum == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageButton rewindButton = rootView.findViewById(id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.secondary_view_pager;
      ReaderPager secondaryViewPager = rootView.findViewById(id);
      if (secondaryViewPager == null) {
        break missingId;
      }

      id = R.id.section_name_label;
      AutoResizeTextView sectionNameLabel = rootView.findViewById(id);
      if (sectionNameLabel == null) {
        break missingId;
      }

      id = R.id.slider_bar;
      RelativeLayout sliderBar = rootView.findViewById(id);
      if (sliderBar == null) {
        break missingId;
      }

      id = R.id.slider_bar_divider;
      View sliderBarDivider = rootView.findViewById(id);
      if (sliderBarDivider == null) {
        break missingId;
      }

      id = R.id.speed_bar;
      SeekBar speedBar = rootView.findViewById(id);
      if (speedBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_divider;
      View topBarDivider = rootView.findViewById(id);
      if (topBarDivider == null) {
        break missingId;
      }

      id = R.id.tts_speed_indicator;
      TextView ttsSpeedIndicator = rootView.findViewById(id);
      if (ttsSpeedIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ReaderPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and fragmentReaderLayout end
      // up as the same object.
      return new ActivityReaderBinding((PercentRelativeLayout) rootView, articleList,
          articleListOpenButton, bottomBarDivider, centerButtonLayout, closeButton, dotIndicator,
          fontSettings, forwardButton, fragmentReaderLayout, iconPaper, navigationBar, pauseButton,
          playButton, rateImageMaximum, rateImageMinimum, rewindButton, secondaryViewPager,
          sectionNameLabel, sliderBar, sliderBarDivider, speedBar, topBar, topBarDivider,
          ttsSpeedIndicator, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent, so
    // fixing one may expose the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
