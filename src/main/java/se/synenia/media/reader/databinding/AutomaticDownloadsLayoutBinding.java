/*
 * Exposes the automatic-downloads settings screen as typed fields: two switches with their header
 * and subtitle texts, a title list, a count label, a top bar with a home button and title label,
 * and several containers. inflate creates the tree and passes it to bind. bind casts the root and
 * then looks up fourteen children in a fixed order. It throws a NullPointerException naming the
 * first ID that is not found. A returned binding therefore has every field non-null, and rootView
 * and automaticDownloadRootView point to the same view.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class AutomaticDownloadsLayoutBinding implements ViewBinding {
  /**
   * This is the same object as automaticDownloadRootView. getRoot returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout automaticDownloadRootView;

  @NonNull
  public final SwitchCompat automaticDownloadSwitch;

  @NonNull
  public final LinearLayout automaticDownloadTitleList;

  @NonNull
  public final TextView automaticDownloadsHeader;

  @NonNull
  public final TextView automaticDownloadsSub;

  @NonNull
  public final ImageButton downloadHomeButton;

  @NonNull
  public final ConstraintLayout downloadTopBar;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout mobileDataContainer;

  @NonNull
  public final TextView mobileDataHeader;

  @NonNull
  public final TextView mobileDataSub;

  @NonNull
  public final SwitchCompat mobileDataSwitch;

  @NonNull
  public final TextView titleCountTextview;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titlesSelectedContainer;

  /**
   * The constructor is private and only called from bind after all fourteen lookups succeed, so
   * callers never see a partly filled binding.
   */
  private AutomaticDownloadsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout automaticDownloadRootView,
      @NonNull SwitchCompat automaticDownloadSwitch,
      @NonNull LinearLayout automaticDownloadTitleList,
      @NonNull TextView automaticDownloadsHeader, @NonNull TextView automaticDownloadsSub,
      @NonNull ImageButton downloadHomeButton, @NonNull ConstraintLayout downloadTopBar,
      @NonNull ConstraintLayout headerContainer, @NonNull ConstraintLayout mobileDataContainer,
      @NonNull TextView mobileDataHeader, @NonNull TextView mobileDataSub,
      @NonNull SwitchCompat mobileDataSwitch, @NonNull TextView titleCountTextview,
      @NonNull TextView titleLabel, @NonNull ConstraintLayout titlesSelectedContainer) {
    this.rootView = rootView;
    this.automaticDownloadRootView = automaticDownloadRootView;
    this.automaticDownloadSwitch = automaticDownloadSwitch;
    this.automaticDownloadTitleList = automaticDownloadTitleList;
    this.automaticDownloadsHeader = automaticDownloadsHeader;
    this.automaticDownloadsSub = automaticDownloadsSub;
    this.downloadHomeButton = downloadHomeButton;
    this.downloadTopBar = downloadTopBar;
    this.headerContainer = headerContainer;
    this.mobileDataContainer = mobileDataContainer;
    this.mobileDataHeader = mobileDataHeader;
    this.mobileDataSub = mobileDataSub;
    this.mobileDataSwitch = mobileDataSwitch;
    this.titleCountTextview = titleCountTextview;
    this.titleLabel = titleLabel;
    this.titlesSelectedContainer = titlesSelectedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomaticDownloadsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomaticDownloadsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so parent serves only for layout parameters. If
    // attachToParent is true, parent must not be null, because addView is called on it next.
    View root = inflater.inflate(R.layout.automatic_downloads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomaticDownloadsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // code. id still holds the ID of the lookup that failed.
    missingId: {
      // This cast is the first step, before id is ever assigned. A root that is not a
      // ConstraintLayout fails with ClassCastException before any child is searched.
      ConstraintLayout automaticDownloadRootView = (ConstraintLayout) rootView;

      // Lookups run in this order, and the first null one decides the error. A layout missing both
      // this switch and the mobile data switch reports only automatic_download_switch.
      id = R.id.automatic_download_switch;
      SwitchCompat automaticDownloadSwitch = (SwitchCompat) rootView.findViewById(id);
      if (automaticDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.automatic_download_title_list;
      LinearLayout automaticDownloadTitleList = (LinearLayout) rootView.findViewById(id);
      if (automaticDownloadTitleList == null) {
        break missingId;
      }

      id = R.id.automatic_downloads_header;
      TextView automaticDownloadsHeader = (TextView) rootView.findViewById(id);
      if (automaticDownloadsHeader == null) {
        break missingId;
      }

      id = R.id.automatic_downloads_sub;
      TextView automaticDownloadsSub = (TextView) rootView.findViewById(id);
      if (automaticDownloadsSub == null) {
        break missingId;
      }

      id = R.id.download_home_button;
      ImageButton downloadHomeButton = (ImageButton) rootView.findViewById(id);
      if (downloadHomeButton == null) {
        break missingId;
      }

      id = R.id.download_top_bar;
      ConstraintLayout downloadTopBar = (ConstraintLayout) rootView.findViewById(id);
      if (downloadTopBar == null) {
        break missingId;
      }

      // header_container and title_label are IDs also used by the delete layout. Each binding
      // searches only its own root's tree, so the shared IDs resolve separately.
      id = R.id.header_container;
      ConstraintLayout headerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.mobile_data_container;
      ConstraintLayout mobileDataContainer = (ConstraintLayout) rootView.findViewById(id);
      if (mobileDataContainer == null) {
        break missingId;
      }

      id = R.id.mobile_data_header;
      TextView mobileDataHeader = (TextView) rootView.findViewById(id);
      if (mobileDataHeader == null) {
        break missingId;
      }

      id = R.id.mobile_data_sub;
      TextView mobileDataSub = (TextView) rootView.findViewById(id);
      if (mobileDataSub == null) {
        break missingId;
      }

      // The second SwitchCompat is looked up by its own ID and kept in a separate field, so the
      // two switches are never confused.
      id = R.id.mobile_data_switch;
      SwitchCompat mobileDataSwitch = (SwitchCompat) rootView.findViewById(id);
      if (mobileDataSwitch == null) {
        break missingId;
      }

      // For example, if only title_count_textview is missing, the block breaks here and the
      // titles_selected_container lookup below is never run.
      id = R.id.title_count_textview;
      TextView titleCountTextview = (TextView) rootView.findViewById(id);
      if (titleCountTextview == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.titles_selected_container;
      ConstraintLayout titlesSelectedContainer = (ConstraintLayout) rootView.findViewById(id);
      if (titlesSelectedContainer == null) {
        break missingId;
      }

      return new AutomaticDownloadsLayoutBinding((ConstraintLayout) rootView,
          automaticDownloadRootView, automaticDownloadSwitch, automaticDownloadTitleList,
          automaticDownloadsHeader, automaticDownloadsSub, downloadHomeButton, downloadTopBar,
          headerContainer, mobileDataContainer, mobileDataHeader, mobileDataSub, mobileDataSwitch,
          titleCountTextview, titleLabel, titlesSelectedContainer);
    }
    // The message includes the package-qualified entry name, for example text ending in
    // id/mobile_data_sub when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
