/*
 * Binds the item_big_title layout: a ConstraintLayout root with a header ImageView and a header
 * TextView. Callers obtain it via inflate, which creates and optionally attaches the tree, or via
 * bind on an existing view. bind finds both children by ID and fails with the missing view's
 * resource name.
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

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBigTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  private ItemBigTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder, @NonNull ImageView headerIcon,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the result is detached and the caller adds getRoot wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_big_title, parent, false);
    if (attachToParent) {
      // Adding the root after inflating means attachToParent with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigTitleBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

      // header_icon is checked before header_text, so when both are absent only header_icon is
      // named in the exception.
      id = R.id.header_icon;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      return new ItemBigTitleBinding((ConstraintLayout) rootView, archiveCellInnerHolder,
          headerIcon, headerText);
    }
    // getResourceName turns the numeric ID held in id into a readable package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
