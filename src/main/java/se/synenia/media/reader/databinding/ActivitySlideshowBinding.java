/*
 * Binds the slideshow layout, a RelativeLayout root holding a close button and a zooming pager.
 * inflate builds the layout and passes its root to bind, which looks up both children by id. A
 * missing child stops bind with an exception naming its id; rootLayout is the root itself.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.widget.ImageZoomViewPager;

import androidx.viewbinding.ViewBinding;

public final class ActivitySlideshowBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final AvgImageView closeButton;

  public final RelativeLayout rootLayout;

  public final ImageZoomViewPager viewPager;

  private ActivitySlideshowBinding(RelativeLayout rootView,
      AvgImageView closeButton, RelativeLayout rootLayout,
      ImageZoomViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySlideshowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so bind always receives the layout root; addView attaches it only
   * when asked.
   */
  public static ActivitySlideshowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing close_button and view_pager. A view of another
   * class under either id throws ClassCastException.
   */
  public static ActivitySlideshowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      AvgImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast instead of looked up, and this runs only once close_button has been
      // found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.view_pager;
      ImageZoomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySlideshowBinding((RelativeLayout) rootView, closeButton, rootLayout,
          viewPager);
    }
    // Reached only when close_button or view_pager is absent, with id naming whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
