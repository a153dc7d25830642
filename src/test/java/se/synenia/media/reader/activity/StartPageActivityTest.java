package se.synenia.media.reader.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import se.synenia.media.reader.R;
import se.synenia.media.reader.api.LocalContentServer;

/**
 * The start, as the README runs it: the local content server, then the application and its
 * launcher, StartPageActivity. Prints the texts the screen shows and saves a picture of it in
 * target/start-page.png (the build runs Robolectric's native graphics, which draws views).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void startPageShowsTheServersStartPage() throws Exception {
        LocalContentServer.start();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 50 && texts.indexOf("The Daily Harbour") < 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            texts.setLength(0);
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        // A first start shows the welcome over the start page: get started, as a reader would.
        activity.findViewById(R.id.get_started_button).performClick();
        ShadowLooper.idleMainLooper();
        texts.setLength(0);
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("The start page shows:" + texts);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-page.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts.toString(), texts.indexOf("The Daily Harbour") >= 0);
    }

    /** The texts of the visible text views, depth first. */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
