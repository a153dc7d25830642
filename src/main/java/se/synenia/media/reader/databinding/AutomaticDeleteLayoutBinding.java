/*
 * Exposes the automatic-delete settings screen as typed fields: header and subtitle texts, an
 * on/off switch, a radio group of day buttons, a top bar with a home button and title label, and
 * several containers. inflate creates the view tree and passes it to bind. bind looks up thirteen
 * children in a fixed order and throws a NullPointerException for the first one that is absent.
 * The root needs no lookup and serves as both getRoot's result and automaticDeleteRootView.
 * Instances come only from bind, so every field of a returned binding is non-null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class AutomaticDeleteLayoutBinding implements ViewBinding {
  /**
   * This is the same object as automaticDeleteRootView. getRoot returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView automaticDeleteHeader;

  @NonNull
  public final ConstraintLayout automaticDeleteRootView;

  @NonNull
  public final TextView automaticDeleteSub;

  @NonNull
  public final SwitchCompat automaticDeleteSwitch;

  @NonNull
  public final AppCompatRadioButton buttonSevenDays;

  @NonNull
  public final AppCompatRadioButton buttonThirtyDays;

  @NonNull
  public final AppCompatRadioButton buttonTwoDays;

  @NonNull
  public final LinearLayout daysContainer;

  @NonNull
  public final ImageButton deleteHomeButton;

  @NonNull
  public final ConstraintLayout deleteTopBar;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RadioGroup radiogroupDays;

  @NonNull
  public final AppCompatTextView radiogroupHeader;

  @NonNull
  public final TextView titleLabel;

  /**
   * The constructor is private, so the only instances are those bind builds once every required
   * view has been found.
   */
  private AutomaticDeleteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView automaticDeleteHeader,
      @NonNull ConstraintLayout automaticDeleteRootView, @NonNull TextView automaticDeleteSub,
      @NonNull SwitchCompat automaticDeleteSwitch, @NonNull AppCompatRadioButton buttonSevenDays,
      @NonNull AppCompatRadioButton buttonThirtyDays, @NonNull AppCompatRadioButton buttonTwoDays,
      @NonNull LinearLayout daysContainer, @NonNull ImageButton deleteHomeButton,
      @NonNull ConstraintLayout deleteTopBar, @NonNull ConstraintLayout headerContainer,
      @NonNull RadioGroup radiogroupDays, @NonNull AppCompatTextView radiogroupHeader,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.automaticDeleteHeader = automaticDeleteHeader;
    this.automaticDeleteRootView = automaticDeleteRootView;
    this.automaticDeleteSub = automaticDeleteSub;
    this.automaticDeleteSwitch = automaticDeleteSwitch;
    this.buttonSevenDays = buttonSevenDays;
    this.buttonThirtyDays = buttonThirtyDays;
    this.buttonTwoDays = buttonTwoDays;
    this.daysContainer = daysContainer;
    this.deleteHomeButton = deleteHomeButton;
    this.deleteTopBar = deleteTopBar;
    this.headerContainer = headerContainer;
    this.radiogroupDays = radiogroupDays;
    this.radiogroupHeader = radiogroupHeader;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomaticDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomaticDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, and parent is used only for
    // layout parameters. Attachment happens on the next lines, which need a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.automatic_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomaticDeleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null, the break leaves id holding
    // that view's ID, and the lines after the block turn it into the error message.
    missingId: {
      id = R.id.automatic_delete_header;
      AppCompatTextView automaticDeleteHeader = (AppCompatTextView) rootView.findViewById(id);
      if (automaticDeleteHeader == null) {
        break missingId;
      }

      // This is the root cast, so no ID is checked here. A root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view exception.
      ConstraintLayout automaticDeleteRootView = (ConstraintLayout) rootView;

      id = R.id.automatic_delete_sub;
      TextView automaticDeleteSub = (TextView) rootView.findViewById(id);
      if (automaticDeleteSub == null) {
        break missingId;
      }

      id = R.id.automatic_delete_switch;
      SwitchCompat automaticDeleteSwitch = (SwitchCompat) rootView.findViewById(id);
      if (automaticDeleteSwitch == null) {
        break missingId;
      }

      // The day buttons are looked up in the order seven, thirty, two. If both the seven-day and
      // two-day buttons are missing, only button_seven_days is reported.
      id = R.id.button_seven_days;
      AppCompatRadioButton buttonSevenDays = (AppCompatRadioButton) rootView.findViewById(id);
      if (buttonSevenDays == null) {
        break missingId;
      }

      id = R.id.button_thirty_days;
      AppCompatRadioButton buttonThirtyDays = (AppCompatRadioButton) rootView.findViewById(id);
      if (buttonThirtyDays == null) {
        break missingId;
      }

      id = R.id.button_two_days;
      AppCompatRadioButton buttonTwoDays = (AppCompatRadioButton) rootView.findViewById(id);
      if (buttonTwoDays == null) {
        break missingId;
      }

      // Each cast must match the real widget class in the layout. A view with this ID that is not
      // a LinearLayout throws ClassCastException, not the null path.
      id = R.id.days_container;
      LinearLayout daysContainer = (LinearLayout) rootView.findViewById(id);
      if (daysContainer == null) {
        break missingId;
      }

      id = R.id.delete_home_button;
      ImageButton deleteHomeButton = (ImageButton) rootView.findViewById(id);
      if (deleteHomeButton == null) {
        break missingId;
      }

      id = R.id.delete_top_bar;
      ConstraintLayout deleteTopBar = (ConstraintLayout) rootView.findViewById(id);
      if (deleteTopBar == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      // A null result here means the radio group ID is absent from this tree, even if the day
      // buttons were found above.
      id = R.id.radiogroup_days;
      RadioGroup radiogroupDays = (RadioGroup) rootView.findViewById(id);
      if (radiogroupDays == null) {
        break missingId;
      }

      id = R.id.radiogroup_header;
      AppCompatTextView radiogroupHeader = (AppCompatTextView) rootView.findViewById(id);
      if (radiogroupHeader == null) {
        break missingId;
      }

      // The title_label ID is also used by the downloads layout. findViewById searches only this
      // root's tree, so the two do not clash.
      id = R.id.title_label;
      TextView titleLabel = (TextView) rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      return new AutomaticDeleteLayoutBinding((ConstraintLayout) rootView, automaticDeleteHeader,
          automaticDeleteRootView, automaticDeleteSub, automaticDeleteSwitch, buttonSevenDays,
          buttonThirtyDays, buttonTwoDays, daysContainer, deleteHomeButton, deleteTopBar,
          headerContainer, radiogroupDays, radiogroupHeader, titleLabel);
    }
    // For example, if only delete_top_bar is missing, id is R.id.delete_top_bar and the message
    // ends with id/delete_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
