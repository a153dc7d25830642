/*
 * Gives typed access to the favorites screen layout: a titles RecyclerView, a titles overview
 * ConstraintLayout, and an empty-state icon, text view and ConstraintLayout Group. The inflate
 * overloads build the tree and pass it to bind. bind looks up five IDs in order below the root and
 * throws with the resource name of the first missing one. Only if all five are present does it
 * construct the binding.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noFavoritesIcon;

  @NonNull
  public final TextView noFavoritesText;

  @NonNull
  public final Group noFavoritesView;

  @NonNull
  public final RecyclerView titlesList;

  /**
   * A ConstraintLayout found by ID. It is separate from rootView unless the root itself carries
   * titles_overview_container, because findViewById also checks the view it is called on.
   */
  @NonNull
  public final ConstraintLayout titlesOverviewContainer;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noFavoritesIcon, @NonNull TextView noFavoritesText,
      @NonNull Group noFavoritesView, @NonNull RecyclerView titlesList,
      @NonNull ConstraintLayout titlesOverviewContainer) {
    this.rootView = rootView;
    this.noFavoritesIcon = noFavoritesIcon;
    this.noFavoritesText = noFavoritesText;
    this.noFavoritesView = noFavoritesView;
    this.titlesList = titlesList;
    this.titlesOverviewContainer = titlesOverviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and calling addView afterwards keeps the returned view as the
   * layout root. Letting the inflater attach would return the parent instead, and bind would then
   * search from the parent.
   */
  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.no_favorites_icon;
      ImageView noFavoritesIcon = rootView.findViewById(id);
      if (noFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.no_favorites_text;
      TextView noFavoritesText = rootView.findViewById(id);
      if (noFavoritesText == null) {
        break missingId;
      }

      id = R.id.no_favorites_view;
      Group noFavoritesView = rootView.findViewById(id);
      if (noFavoritesView == null) {
        break missingId;
      }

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

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here, after all five lookups have passed.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, noFavoritesIcon,
          noFavoritesText, noFavoritesView, titlesList, titlesOverviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
