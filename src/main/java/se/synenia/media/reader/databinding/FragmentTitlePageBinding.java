/*
 * Binds the views of the fragment_title_page layout, whose root is a ConstraintLayout, to typed
 * final fields. inflate builds the view tree and hands it to bind. bind looks up five required
 * views by id and wraps the connection-error holder in its own binding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class FragmentTitlePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A nested binding for the connection-error layout, not a plain view.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView titleList;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private: only bind calls this, after every lookup has returned non-null.
   */
  private FragmentTitlePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull DialogConnectionErrorBinding noInternetHolder,
      @NonNull TextView titleLabel, @NonNull RecyclerView titleList,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.noInternetHolder = noInternetHolder;
    this.titleLabel = titleLabel;
    this.titleList = titleList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitlePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand on the next lines, not by the inflater. With attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_title_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitlePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a break carries the failed id out of the block. For example,
    // a layout with back_button and no_internet_holder but no title_label leaves id at
    // R.id.title_label.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.no_internet_holder;
      View noInternetHolder = rootView.findViewById(id);
      if (noInternetHolder == null) {
        break missingId;
      }
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      // This id must match the layout's spelling exactly, including its camel case.
      id = R.id.titleList;
      RecyclerView titleList = rootView.findViewById(id);
      if (titleList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. A root of another
      // type throws ClassCastException.
      return new FragmentTitlePageBinding((ConstraintLayout) rootView, backButton,
          binding_noInternetHolder, titleLabel, titleList, topBar);
    }
    // Converts the numeric id into its resource name, so the message ends in, for example,
    // id/title_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
