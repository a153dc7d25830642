/*
 * Binds a card view tree whose root is a ReaderChildArticleView, exposing a gradient view, a
 * ReaderPageLayoutImageView, an inner RelativeLayout and two text labels. inflate builds the tree
 * from the card layout and always finishes in bind. bind verifies the five children in a fixed
 * order and throws on the first missing one. The root has no separate field and is returned
 * through getRoot with its specific type.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.ReaderChildArticleView;
import se.synenia.media.reader.widget.ReaderPageLayoutImageView;

import androidx.viewbinding.ViewBinding;

public final class FragmentReaderChildarticleCardBinding implements ViewBinding {
  private final ReaderChildArticleView rootView;

  public final View gradientView;

  public final ReaderPageLayoutImageView imageView;

  public final RelativeLayout layout;

  public final TextView readingTimeLabel;

  public final TextView textView;

  private FragmentReaderChildarticleCardBinding(ReaderChildArticleView rootView,
      View gradientView, ReaderPageLayoutImageView imageView,
      RelativeLayout layout, TextView readingTimeLabel,
      TextView textView) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.imageView = imageView;
    this.layout = layout;
    this.readingTimeLabel = readingTimeLabel;
    this.textView = textView;
  }

  @Override
  public ReaderChildArticleView getRoot() {
    return rootView;
  }

  public static FragmentReaderChildarticleCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReaderChildarticleCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the returned view is the card root, not the parent; the parent is
    // added to only when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.fragment_reader_childarticle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReaderChildarticleCardBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // gradientView is typed as plain View, so a view of any class with this id passes the check.
      id = R.id.gradient_view;
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The assignment casts the found view to ReaderPageLayoutImageView, so a different view
      // class under image_view throws a ClassCastException rather than the missing-view exception.
      ReaderPageLayoutImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.reading_time_label;
      TextView readingTimeLabel = rootView.findViewById(id);
      if (readingTimeLabel == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast happens only here, after all five lookups succeed; a root of another class
      // fails with a ClassCastException at this point.
      return new FragmentReaderChildarticleCardBinding((ReaderChildArticleView) rootView,
          gradientView, imageView, layout, readingTimeLabel, textView);
    }
    // For example, if gradient_view is present and image_view is missing, id equals
    // R.id.image_view here, and layout, reading_time_label and text_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
