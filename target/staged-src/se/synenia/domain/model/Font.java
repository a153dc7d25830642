package se.synenia.domain.model;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant caches its own typefaces, one per FontWeight.
 */
public enum Font {
        BASKERVILLE,
        LATO,
        OPENSANS,
        ROBOTO;

    /**
     * App-wide selection shared by all callers, LATO unless reassigned.
     */
    public static Font app = Font.LATO;

    public static Font getApp() {
        return app;
    }

    /**
     * Null until the first getTypeface call. After that the map is reused, and context is no
     * longer read.
     */
    private Map<FontWeight, Typeface> typeFaceMap = null;

    /**
     * The first call loads all five weights at once. The map is assigned before loading, so if an
     * asset load throws, later calls read from the partly filled map. No synchronization guards
     * the first fill.
     */
    public Typeface getTypeface(Context context, FontWeight fontWeight) {
        if (typeFaceMap != null) {
            return typeFaceMap.get(fontWeight);
        }
        typeFaceMap = new HashMap<>();
        // BASKERVILLE has no semibold or bold-italic asset here, so both use the bold file.
        if (this == Font.BASKERVILLE) {
            typeFaceMap.put(FontWeight.BOLD, Typeface.createFromAsset(context.getAssets(), "fonts/LibreBaskerville-Bold.ttf"));
            typeFaceMap.put(FontWeight.SEMIBOLD, Typeface.createFromAsset(context.getAssets(), "fonts/LibreBaskerville-Bold.ttf"));
            typeFaceMap.put(FontWeight.ITALIC, Typeface.createFromAsset(context.getAssets(), "fonts/LibreBaskerville-Italic.ttf"));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, Typeface.createFromAsset(context.getAssets(), "fonts/LibreBaskerville-Bold.ttf"));
            typeFaceMap.put(FontWeight.REGULAR, Typeface.createFromAsset(context.getAssets(), "fonts/LibreBaskerville-Regular.ttf"));
        } else if (this == Font.LATO) {
            typeFaceMap.put(FontWeight.BOLD, Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf"));
            typeFaceMap.put(FontWeight.SEMIBOLD, Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf"));
            typeFaceMap.put(FontWeight.ITALIC, Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Italic.ttf"));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, Typeface.createFromAsset(context.getAssets(), "fonts/Lato-BoldItalic.ttf"));
            typeFaceMap.put(FontWeight.REGULAR, Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));
        } else if (this == Font.OPENSANS) {
            typeFaceMap.put(FontWeight.BOLD, Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf"));
            typeFaceMap.put(FontWeight.SEMIBOLD, Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf"));
            typeFaceMap.put(FontWeight.ITALIC, Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf"));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-BoldItalic.ttf"));
            typeFaceMap.put(FontWeight.REGULAR, Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
        } else if (this == Font.ROBOTO) {
            typeFaceMap.put(FontWeight.BOLD, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            typeFaceMap.put(FontWeight.SEMIBOLD, Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            typeFaceMap.put(FontWeight.ITALIC, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
            typeFaceMap.put(FontWeight.REGULAR, Typeface.SANS_SERIF);
        }

        return typeFaceMap.get(fontWeight);
    }
}
