package se.synenia.media.reader.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.Settings;

import unnamed.Logger;

/**
 * Developer shortcuts. Only debuggable builds act on them.
 */
public class DebugUtil {

    /**
     * Opens the system settings page of this app (storage, permissions, notifications) in a
     * debuggable build; does nothing otherwise or without a context.
     */
    public void openDebugSettings(Context context) {
        if (context == null || !isDebuggable(context)) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(e, "No settings screen for the app");
        }
    }

    private static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
