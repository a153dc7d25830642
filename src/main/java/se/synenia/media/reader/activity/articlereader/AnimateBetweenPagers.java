package se.synenia.media.reader.activity.articlereader;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.utils.AnimatedValue;

/**
 * Cross-fades the article pager (value 0) and the single-article pager laid over it (value 1).
 * Once back at 0 the single-article pager is gone and drops its pages.
 */
public class AnimateBetweenPagers extends AnimatedValue {

    private final ViewPager primary;
    private final ViewPager secondary;

    public AnimateBetweenPagers(ViewPager primary, ViewPager secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onValueUpdated(float value) {
        if (value < 1.0f) {
            primary.setVisibility(View.VISIBLE);
        }
        primary.setAlpha(1.0f - value);
        secondary.setAlpha(value);
    }

    @Override
    public void onEnd(float value) {
        onValueUpdated(value);
        if (value >= 1.0f) {
            primary.setVisibility(View.INVISIBLE);
        } else if (value <= 0.0f) {
            secondary.setVisibility(View.GONE);
            secondary.setAdapter(null);
        }
    }
}
