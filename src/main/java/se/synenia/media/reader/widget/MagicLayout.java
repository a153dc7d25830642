package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that can also place a child over another view: a child whose LayoutParams
 * have setRelativeTo(anchor, rect) is laid out at rect, given in fractions of the anchor's bounds
 * (0,0 the anchor's top left corner, 1,1 its bottom right; an ImageView's bounds are those of its
 * drawn image), wherever the anchor is drawn inside this layout, moved or scaled. For example the
 * rect (0.1, 0.2, 0.3, 0.4) over an anchor 500 by 1000 pixels at (20, 0) covers x 70..170 and
 * y 200..400. Other children are laid out by the ConstraintLayout as usual.
 */
public class MagicLayout extends ConstraintLayout {

    public MagicLayout(Context context) {
        super(context);
    }

    public MagicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        @Nullable
        private View relativeTo;
        @Nullable
        private RectF relativeRect;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Places the child at rect, in fractions of anchor's bounds; a null rect undoes it. */
        public void setRelativeTo(View anchor, @Nullable RectF rect) {
            relativeTo = rect == null ? null : anchor;
            relativeRect = rect;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params.relativeTo == null || params.relativeRect == null) {
                continue;
            }
            RectF bounds = boundsOf(params.relativeTo);
            if (bounds == null) {
                continue;
            }
            RectF rect = params.relativeRect;
            int l = (int) (bounds.left + rect.left * bounds.width());
            int t = (int) (bounds.top + rect.top * bounds.height());
            int r = (int) (bounds.left + rect.right * bounds.width());
            int b = (int) (bounds.top + rect.bottom * bounds.height());
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, r - l), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, b - t), MeasureSpec.EXACTLY));
            child.layout(l, t, r, b);
        }
    }

    /**
     * The anchor's drawn bounds (an ImageView's drawn image) in this layout's coordinates, or null
     * when it is not inside it.
     */
    @Nullable
    private RectF boundsOf(View anchor) {
        RectF bounds = new RectF(0, 0, anchor.getWidth(), anchor.getHeight());
        if (anchor instanceof ImageView && ((ImageView) anchor).getDrawable() != null) {
            bounds.set(((ImageView) anchor).getDrawable().getBounds());
            ((ImageView) anchor).getImageMatrix().mapRect(bounds);
            bounds.offset(anchor.getPaddingLeft(), anchor.getPaddingTop());
        }
        View view = anchor;
        while (view != this) {
            view.getMatrix().mapRect(bounds);
            bounds.offset(view.getLeft(), view.getTop());
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            bounds.offset(-((View) parent).getScrollX(), -((View) parent).getScrollY());
            view = (View) parent;
        }
        return bounds;
    }
}
