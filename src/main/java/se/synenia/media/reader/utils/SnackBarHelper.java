package se.synenia.media.reader.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * Shows a snackbar on the current activity; does nothing when there is none.
 */
public class SnackBarHelper {

    public static void showSnackBar(String text) {
        showSnackBar(text, Snackbar.LENGTH_LONG);
    }

    /**
     * @param duration a Snackbar length constant or a time in milliseconds
     */
    public static void showSnackBar(String text, int duration) {
        View view = currentContentView();
        if (view != null) {
            view.post(() -> Snackbar.make(view, text, duration).show());
        }
    }

    public static void showSnackBarWithAction(String text, String action, View.OnClickListener listener) {
        View view = currentContentView();
        if (view != null) {
            view.post(() -> Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(action, listener).show());
        }
    }

    private static View currentContentView() {
        Activity activity = SyneniaReaderApplication.getCurrentActivity();
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }
}
