package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Sets a view's bounds through {@link View#setLeftTopRightBottom} for as long as that method
 * is available.
 */
public class ViewBoundsApplier extends ViewLayoutDelegate {

    /**
     * Cleared once {@link View#setLeftTopRightBottom} turns out to be unavailable.
     */
    public static boolean useLeftTopRightBottom = true;

    /**
     * The lint warning is suppressed because a missing method is caught at run time instead of
     * being prevented by an API-level check.
     */
    @SuppressLint("NewApi")
    @Override
    public void applyBounds(View view, int left, int top, int right, int bottom) {
        // The flag is static, so one failure turns the call off for every instance. After that,
        // this method leaves bounds untouched.
        if (useLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // The method was not available; stop trying it on later calls.
                useLeftTopRightBottom = false;
            }
        }
    }
}
