/*
 * Gives typed access to the quote layout's quotation-mark image and its text view. Both inflate
 * overloads build the view tree and pass it to bind. bind can also be called on a tree that was
 * inflated elsewhere. It looks up each child by ID under the given root and throws if one is
 * absent, so a returned binding never holds a null child.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.widget.ReaderTextView;

import androidx.viewbinding.ViewBinding;

public final class DocumentFragmentQuoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvgImageView quotationMark;

  @NonNull
  public final ReaderTextView textView;

  private DocumentFragmentQuoteBinding(@NonNull RelativeLayout rootView,
      @NonNull AvgImageView quotationMark, @NonNull ReaderTextView textView) {
    this.rootView = rootView;
    this.quotationMark = quotationMark;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching even when attachToParent is true, then adds the root itself. A
   * non-null parent still gives the inflater something to build the root's layout params from. If
   * attachToParent is true and parent is null, the call fails at addView.
   */
  @NonNull
  public static DocumentFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_fragment_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentQuoteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.quotation_mark;
      AvgImageView quotationMark = rootView.findViewById(id);
      if (quotationMark == null) {
        break missingId;
      }

      id = R.id.text_view;
      ReaderTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new DocumentFragmentQuoteBinding((RelativeLayout) rootView, quotationMark, textView);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, a missing
    // text view yields a resource name of the form package:id/text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
