/*
 * Binds the dialog_user_title_picker layout, whose root must be a LinearLayout. inflate loads it
 * and bind finds the title label and the RecyclerView by id, while archivePage is the root itself.
 * The first missing id ends bind with a NullPointerException naming it.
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

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogUserTitlePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object that getRoot returns, because bind stores the root here instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout archivePage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView titleList;

  private DialogUserTitlePickerBinding(@NonNull LinearLayout rootView,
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
  public static DialogUserTitlePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserTitlePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_user_title_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserTitlePickerBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    missingId: {
      // A cast, not a lookup, so it runs before id is first set and can never break the block; a
      // root of another class throws ClassCastException here.
      LinearLayout archivePage = (LinearLayout) rootView;

      // Only these two lookups can break the block, so id is always set when the exception below
      // is built.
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

      // The root is passed twice, once as rootView and once as archivePage.
      return new DialogUserTitlePickerBinding((LinearLayout) rootView, archivePage, titleLabel,
          titleList);
    }
    // Names the missing view; for example, a layout without title_list yields a message ending in
    // id/title_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
