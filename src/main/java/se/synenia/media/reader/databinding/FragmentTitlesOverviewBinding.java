/*
 * Binds the views of the fragment_titles_overview layout to typed final fields, with a
 * ConstraintLayout root. Both inflate overloads end in bind. bind finds each required view by id,
 * wraps the connection-error holder as a nested binding, and returns a fully populated instance.
 * Otherwise it throws a NullPointerException that names the first absent id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class FragmentTitlesOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the no_internet_holder view, not the view itself.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView titlesList;

  /**
   * findViewById also matches the root itself. If the root carries this id, this field and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout titlesOverviewContainer;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private: bind is the only caller, and it passes only views it has already null-checked.
   */
  private FragmentTitlesOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogConnectionErrorBinding noInternetHolder, @NonNull TextView titleLabel,
      @NonNull RecyclerView titlesList, @NonNull ConstraintLayout titlesOverviewContainer,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.noInternetHolder = noInternetHolder;
    this.titleLabel = titleLabel;
    this.titlesList = titlesList;
    this.titlesOverviewContainer = titlesOverviewContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, because attaching happens on the next
    // lines. attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_titles_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitlesOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Checks run top to bottom, and each break exits with id set to the view just missed. A layout
    // lacking every view reports no_internet_holder, since it is checked first.
    missingId: {
      id = R.id.no_internet_holder;
      View noInternetHolder = rootView.findViewById(id);
      if (noInternetHolder == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never sees null.
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      // The id here is titles_list. The title-page binding looks up titleList instead, because
      // each binding follows its own layout's ids.
      id = R.id.titles_list;
      RecyclerView titlesList = rootView.findViewById(id);
      if (titlesList == null) {
        break missingId;
      }

      id = R.id.titles_overview_container;
      ConstraintLayout titlesOverviewContainer = rootView.findViewById(id);
      if (titlesOverviewContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Cast happens after every lookup. A non-ConstraintLayout root throws ClassCastException,
      // not the missing-view exception.
      return new FragmentTitlesOverviewBinding((ConstraintLayout) rootView,
          binding_noInternetHolder, titleLabel, titlesList, titlesOverviewContainer, topBar);
    }
    // Turns the stored id into a name such as one ending in id/titles_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
