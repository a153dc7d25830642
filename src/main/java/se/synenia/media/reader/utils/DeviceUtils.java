/*
 * Answers two device questions from the platform: whether the screen's size class is below large,
 * and which installed browser can serve Custom Tabs. The browser search looks for activities that
 * open an http link, prefers the default one, and keeps the first package that also exposes the
 * Custom Tabs connection service.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;

import java.util.List;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    private static final String ACTION_CUSTOM_TABS_CONNECTION =
            "android.support.customtabs.action.CustomTabsService";

    /**
     * True on a phone-sized screen (smaller than the large size class).
     */
    public static boolean deviceHasSmallScreen(Context context) {
        // The mask keeps only the size class: small is 1, normal 2, large 3, xlarge 4 and
        // undefined 0. So a large tablet (3) gives false, and an undefined size counts as small.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The package of a browser that supports Custom Tabs, the default browser first; null when
     * there is none.
     */
    public static String getCustomTabsPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Any http URL works here, since it only finds the apps that handle web links.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultHandler = packageManager.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultHandler != null && defaultHandler.activityInfo != null
                ? defaultHandler.activityInfo.packageName : null;
        if (defaultPackage != null && supportsCustomTabs(packageManager, defaultPackage)) {
            return defaultPackage;
        }
        // This is reached when there is no default handler or it lacks the service; the handlers
        // are then tried in the order the PackageManager lists them.
        List<ResolveInfo> handlers = packageManager.queryIntentActivities(viewIntent, 0);
        for (ResolveInfo info : handlers) {
            String packageName = info.activityInfo.packageName;
            if (supportsCustomTabs(packageManager, packageName)) {
                return packageName;
            }
        }
        return null;
    }

    private static boolean supportsCustomTabs(PackageManager packageManager, String packageName) {
        // The service intent is limited to one package, so a non-null result means that package
        // itself offers the service.
        Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
        return packageManager.resolveService(serviceIntent, 0) != null;
    }
}
