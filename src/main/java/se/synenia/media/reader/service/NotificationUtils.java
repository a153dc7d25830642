/*
 * Builds and posts the app's two kinds of notification: a push notification that opens the start
 * page, and a download notification whose content the caller builds. On Android 8.0 (API 26) or
 * later, each show method registers its channel just before posting, so the channel exists when
 * notify is called. Each kind uses a fixed notification id, so a new one replaces the one on
 * screen instead of stacking, and the download one can be removed by that id. The large push icon
 * is the app's launcher icon, drawn into a bitmap by an instance helper.
 */
package se.synenia.media.reader.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.utils.Preferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    /**
     * The system keys channel settings by these ids, so renaming one creates a separate channel in
     * the system settings instead of carrying over the user's choices.
     */
    public static final String DOWNLOAD_CHANNEL_ID = "from_silent_push";
    public static final String INTENT_IDENTIFIER_FCM = "push_intent";
    public static final String SHOW_PUSH_NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
    /**
     * Posting again with the same id replaces the notification of that kind that is already shown.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 2;
    private static final int PUSH_NOTIFICATION_ID = 1;
    private static final String TAG = NotificationUtils.class.getSimpleName();

    public static void cancelDownloadNotification(Context context) {
        // The literal 2 equals DOWNLOAD_NOTIFICATION_ID, so this removes whatever
        // showDownloadNotification posted last.
        NotificationManagerCompat.from(context).cancel(2);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size; a drawable with no intrinsic size
        // reports -1, which makes createBitmap throw, and showPushNotification catches that case.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The bounds must cover the whole canvas, or the drawable draws at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    public static void registerAutomaticDownloadNotificationChannel(Context context) {
        String channelName = context.getString(R.string.settings_automatic_downloads);

        // NotificationChannel exists only on API 26 and later, so callers of this public method
        // must check the version first, as showDownloadNotification does.
        NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        // A null sound, plus vibration whose pattern is a single zero delay, keeps download
        // updates from making a sound or buzzing while they keep default importance.
        channel.setSound(null, null);
        channel.setVibrationPattern(new long[]{0});
        channel.enableVibration(true);

        // Creating a channel that already exists only updates its name and description, so running
        // this before every download notification is harmless.
        NotificationManagerCompat.from(context).createNotificationChannel(channel);
    }

    private static void registerPushNotificationChannel(Context context) {
        String name = context.getString(R.string.notification_channel_name);
        String description = context.getString(R.string.notification_channel_decription);

        // High importance lets push notifications appear as heads-up alerts.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(SHOW_PUSH_NOTIFICATION_CHANNEL_ID, name, importance);
        channel.setDescription(description);

        NotificationManagerCompat.from(context).createNotificationChannel(channel);
    }

    public static void showDownloadNotification(Context context, NotificationCompat.Builder builder) {
        // Channel ids only apply from API 26 on; below that the builder is posted as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerAutomaticDownloadNotificationChannel(context);
            builder.setChannelId(DOWNLOAD_CHANNEL_ID);
        }

        NotificationManagerCompat.from(context).notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
    }

    public static void showPushNotification(Context context, String title, String message) {
        // The English locale keeps the stored timestamp text independent of the device's language
        // settings.
        Preferences.setPushReceived("Notification " + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));

        Intent intent = new Intent(context, StartPageActivity.class);
        // CLEAR_TOP with SINGLE_TOP hands the intent to a running StartPageActivity instead of
        // stacking a new copy; the extra lets that activity tell that it was opened from a push.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_IDENTIFIER_FCM, INTENT_IDENTIFIER_FCM);

        // FLAG_ONE_SHOT means this pending intent can be sent only once, so a second tap cannot
        // relaunch through it.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, SHOW_PUSH_NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification);

        // If loading or drawing the app icon fails, the failure is only logged and the
        // notification still goes out without a large icon.
        try {
            mBuilder.setLargeIcon(new NotificationUtils().getNotificationBitmap(context));
        } catch (Exception e) {
            Log.d(TAG, "Failed to create large notification icon", e);
        }

        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(contentIntent);

        // On API 26 and later the channel must exist before notify, or the system does not show
        // the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerPushNotificationChannel(context);
        }

        NotificationManagerCompat.from(context).notify(PUSH_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Looks up the app's own launcher icon by its package name and renders it at its intrinsic
     * size.
     */
    public Bitmap getNotificationBitmap(Context context) throws PackageManager.NameNotFoundException {
        return getBitmapFromDrawable(
                context.getPackageManager().getApplicationIcon(context.getPackageName()));
    }

}
