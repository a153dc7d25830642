/*
 * Gives typed access to the downloads screen layout: a RecyclerView of content, plus an
 * empty-state icon, a text view and a ConstraintLayout Group. inflate builds the tree, and bind
 * checks four IDs in order under the ConstraintLayout root. bind throws with the resource name of
 * the first missing ID, so every field of a returned binding is non-null.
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

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView myContentList;

  @NonNull
  public final ImageView noDownloadsIcon;

  @NonNull
  public final TextView noDownloadsText;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility changes the visibility
   * of the views it references, so one call can show or hide that set together.
   */
  @NonNull
  public final Group noDownloadsView;

  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView myContentList, @NonNull ImageView noDownloadsIcon,
      @NonNull TextView noDownloadsText, @NonNull Group noDownloadsView) {
    this.rootView = rootView;
    this.myContentList = myContentList;
    this.noDownloadsIcon = noDownloadsIcon;
    this.noDownloadsText = noDownloadsText;
    this.noDownloadsView = noDownloadsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the inflater has no parent to build the root's layout
   * params from.
   */
  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.my_content_list;
      RecyclerView myContentList = rootView.findViewById(id);
      if (myContentList == null) {
        break missingId;
      }

      id = R.id.no_downloads_icon;
      ImageView noDownloadsIcon = rootView.findViewById(id);
      if (noDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.no_downloads_text;
      TextView noDownloadsText = rootView.findViewById(id);
      if (noDownloadsText == null) {
        break missingId;
      }

      id = R.id.no_downloads_view;
      // A Group sits in the ConstraintLayout's view tree like any other view, so findViewById
      // finds it by ID the same way it finds the visible children.
      Group noDownloadsView = rootView.findViewById(id);
      if (noDownloadsView == null) {
        break missingId;
      }

      return new FragmentDownloadsBinding((ConstraintLayout) rootView, myContentList,
          noDownloadsIcon, noDownloadsText, noDownloadsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
