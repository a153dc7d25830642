/*
 * Binds the fragment_user_title_picker layout, a LinearLayout root holding a label and a list, to
 * typed final fields. inflate produces the view tree and passes it to bind. bind takes the root as
 * one of the fields and finds the other two by id. It throws a NullPointerException naming
 * whichever of those two is found absent first.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class FragmentUserTitlePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind, so this field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout archivePage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView titleList;

  /**
   * Private: only bind creates instances, after both lookups succeed.
   */
  private FragmentUserTitlePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout archivePage, @NonNull TextView titleLabel,
      @NonNull RecyclerView titleList) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.titleLabel = titleLabel;
    this.titleList = titleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTitlePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserTitlePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_user_title_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTitlePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as archivePage, so no lookup or id assignment is needed. id is first set
      // below, so every break still leaves a value to report. A root that is not a LinearLayout
      // throws ClassCastException here, before any lookup.
      LinearLayout archivePage = (LinearLayout) rootView;

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.title_list;
      RecyclerView titleList = rootView.findViewById(id);
      if (titleList == null) {
        break missingId;
      }

      return new FragmentUserTitlePickerBinding((LinearLayout) rootView, archivePage, titleLabel,
          titleList);
    }
    // Only title_label or title_list can be named here, in that order of checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
