/*
 * Static getters and setters read and write the app's settings and session state in one private
 * SharedPreferences file, looked up from the application context on every call. Every setter uses
 * apply, so the in-memory value changes at once and the disk write happens in the background. The
 * user and the event data are kept as JSON strings built with the shared Jackson mapper, and a
 * purchase is spread over four keys. The product and colour checks parse the stored configuration
 * file through StorageUtils on each call instead of keeping a copy.
 */
package se.synenia.media.reader.utils;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.User;
import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.billing.BillingModel;

import unnamed.JsonUtils;
import unnamed.TextToSpeechManager;

/**
 * The app's settings and session, in the application's shared preferences.
 */
public class Preferences {

    private static final String TAG = "Preferences";

    public static final String KEY_SILENT_PUSH_USE_MOBILE_DATA = "silent_push_use_mobile_data";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_CHECK_DATE = "user_check_date";
    private static final String KEY_SHOW_TRANSFER_FAVORITES = "show_transfer_favorites";
    private static final String KEY_PURCHASE_TOKEN = "current_purchase_token";
    private static final String KEY_PURCHASE_SKU_TYPE = "current_purchase_sku_type";
    private static final String KEY_PURCHASE_TITLE_ID = "current_purchase_title_id";
    private static final String KEY_PURCHASE_ISSUE_ID = "current_purchase_issue_id";
    private static final String KEY_GLOBAL_EVENT_DATA = "global_event_data";
    private static final String KEY_NOTIFICATIONS_ACTIVATED = "notifications_activated";
    private static final String KEY_SHARING_ENABLED = "sharing_enabled";
    private static final String KEY_SPEECH_RATE = "speech_rate";
    private static final String KEY_PUSH_RECEIVED = "push_received";
    private static final String KEY_FIREBASE_INSTANCE_ID = "firebase_instance_id";
    private static final String KEY_APP_STARTED_BEFORE = "app_started_before";
    private static final String KEY_AUTO_DELETE_DAYS = "auto_delete_days";
    private static final String KEY_TTS_VOICE = "tts_voice";
    private static final String KEY_ARCHIVE_FILTER_TITLES = "archive_filter_titles";
    private static final String KEY_ARCHIVE_STATUS_FILTER = "archive_status_filter";

    /**
     * The speech rate bar runs from 0 to 100; 50 is normal speed.
     */
    private static final int DEFAULT_SPEECH_RATE = 50;

    /**
     * Which issues the archive lists.
     */
    public enum StatusFilter {
        /**
         * resetIssueFilters selects this constant.
         */
        ALL
    }

    private Preferences() {
    }

    public static SharedPreferences getPreferences() {
        Context context = SyneniaReaderApplication.getContext();
        // The name is the package name plus "_preferences" in private mode, which is the file
        // PreferenceManager.getDefaultSharedPreferences uses, so keys written through that API
        // land in the same file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The API token, "" when logged out.
     */
    public static String getToken() {
        // setToken(null) removes the key, because putString with null acts as remove, and it then
        // reads back as "".
        return getPreferences().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        getPreferences().edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The logged-in user; a default User when there is none.
     */
    public static User getUser() {
        // The JSON written by setUser is parsed by UserUtil, which receives null when the key is
        // absent.
        return UserUtil.INSTANCE.fromJson(getPreferences().getString(KEY_USER, null));
    }

    public static void setUser(User user) {
        try {
            // If Jackson can't serialize the user, the exception is logged and apply is never
            // reached, so the previously stored user stays.
            getPreferences().edit().putString(KEY_USER, JsonUtils.getObjectMapper().writeValueAsString(user)).apply();
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Could not store the user", e);
        }
    }

    public static void setUserCheckDate(LocalDate date) {
        // The date is stored as LocalDate's ISO text (year-month-day), which LocalDate.parse can
        // read back.
        getPreferences().edit().putString(KEY_USER_CHECK_DATE, date.toString()).apply();
    }

    public static void setShowTransferFavorites(boolean show) {
        getPreferences().edit().putBoolean(KEY_SHOW_TRANSFER_FAVORITES, show).apply();
    }

    /**
     * The purchase in progress; all its fields are null when there is none.
     */
    public static BillingModel getCurrentPurchase() {
        SharedPreferences preferences = getPreferences();
        IssueIdentifier issueIdentifier = null;
        // Only the issue id key decides whether an issue is attached, because setCurrentPurchase
        // writes or removes both ids together. For example, title 7 and issue "abc" give
        // IssueIdentifier(7, "abc"), and with neither key stored the identifier stays null.
        if (preferences.contains(KEY_PURCHASE_ISSUE_ID)) {
            issueIdentifier = new IssueIdentifier(preferences.getInt(KEY_PURCHASE_TITLE_ID, 0),
                    preferences.getString(KEY_PURCHASE_ISSUE_ID, null));
        }
        // A model is returned even when nothing is stored, so callers check its fields rather than
        // testing it for null.
        return new BillingModel(preferences.getString(KEY_PURCHASE_TOKEN, null),
                preferences.getString(KEY_PURCHASE_SKU_TYPE, null), issueIdentifier);
    }

    public static void setCurrentPurchase(BillingModel purchase) {
        // A null token or SKU type removes its key, which getCurrentPurchase then reads back as
        // null.
        SharedPreferences.Editor editor = getPreferences().edit()
                .putString(KEY_PURCHASE_TOKEN, purchase.purchaseToken)
                .putString(KEY_PURCHASE_SKU_TYPE, purchase.skuType);
        if (purchase.issueIdentifier != null) {
            editor.putInt(KEY_PURCHASE_TITLE_ID, purchase.issueIdentifier.getTitleId())
                    .putString(KEY_PURCHASE_ISSUE_ID, purchase.issueIdentifier.getIssueId());
        } else {
            // Both ids are removed when the purchase has no issue, so a later getCurrentPurchase
            // does not rebuild the identifier of an earlier purchase.
            editor.remove(KEY_PURCHASE_TITLE_ID).remove(KEY_PURCHASE_ISSUE_ID);
        }
        editor.apply();
    }

    public static void setGlobalEventData(Map<String, String> globalEventData) {
        try {
            // The map is stored as one JSON object string, such as {"a":"1"}; a serialization
            // failure is logged and the old value is kept.
            getPreferences().edit().putString(KEY_GLOBAL_EVENT_DATA,
                    JsonUtils.getObjectMapper().writeValueAsString(globalEventData)).apply();
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Could not store the global event data", e);
        }
    }

    public static boolean notificationsActivated() {
        // This stays false until setNotificationsActivated(true) has been called.
        return getPreferences().getBoolean(KEY_NOTIFICATIONS_ACTIVATED, false);
    }

    public static void setNotificationsActivated(boolean activated) {
        getPreferences().edit().putBoolean(KEY_NOTIFICATIONS_ACTIVATED, activated).apply();
    }

    public static void setSharingEnabled(boolean enabled) {
        getPreferences().edit().putBoolean(KEY_SHARING_ENABLED, enabled).apply();
    }

    public static int getSpeechRate() {
        return getPreferences().getInt(KEY_SPEECH_RATE, DEFAULT_SPEECH_RATE);
    }

    public static void setSpeechRate(int speechRate) {
        getPreferences().edit().putInt(KEY_SPEECH_RATE, speechRate).apply();
    }

    public static void setPushReceived(String pushReceived) {
        getPreferences().edit().putString(KEY_PUSH_RECEIVED, pushReceived).apply();
    }

    public static String getFirebaseInstanceId() {
        // It gives an empty string, not null, while no id has been stored.
        return getPreferences().getString(KEY_FIREBASE_INSTANCE_ID, "");
    }

    public static void setFirebaseInstanceId(String firebaseInstanceId) {
        getPreferences().edit().putString(KEY_FIREBASE_INSTANCE_ID, firebaseInstanceId).apply();
    }

    public static boolean hasAppStartedBefore() {
        // This is false whenever the key is absent, as on a fresh install or after the app's data
        // is cleared.
        return getPreferences().getBoolean(KEY_APP_STARTED_BEFORE, false);
    }

    public static boolean getSilentPushUseMobileData() {
        // It is false while the key is absent; the key is public so that code outside this class
        // can refer to it.
        return getPreferences().getBoolean(KEY_SILENT_PUSH_USE_MOBILE_DATA, false);
    }

    /**
     * Days after which downloaded issues are deleted; -1 when automatic delete is off.
     */
    public static int getAutoDeleteDays() {
        return getPreferences().getInt(KEY_AUTO_DELETE_DAYS, -1);
    }

    /**
     * The read-aloud voice chosen in the settings, or the engine's own.
     */
    public static String getVoice() {
        return getPreferences().getString(KEY_TTS_VOICE, TextToSpeechManager.DEFAULT_VOICE);
    }

    public static void setVoice(String voiceName) {
        getPreferences().edit().putString(KEY_TTS_VOICE, voiceName).apply();
    }

    /**
     * True if the stored configuration offers in-app products.
     */
    public static boolean hasProducts() {
        // A null configuration, as when nothing is stored, counts as having no products.
        AppConfig appConfig = storedAppConfig();
        return appConfig != null && appConfig.hasProducts();
    }

    /**
     * The top bar colour of the stored configuration, or the primary colour.
     */
    public static int getTopbarColor() {
        AppConfig appConfig = storedAppConfig();
        // The primary colour resource is the fallback. ColorUtils also returns it when the stored
        // colour is blank or can't be parsed, such as "#12345" with five digits.
        int defaultColor = ContextCompat.getColor(SyneniaReaderApplication.getContext(), R.color.primary_color);
        return ColorUtils.parseColor(appConfig != null ? appConfig.topBarBackgroundColor : null, defaultColor);
    }

    public static boolean hasArchiveFilterTitles() {
        // This tests whether the key exists at all, which tells "never set" apart from a stored
        // empty set that getArchiveFilterTitles would also return empty.
        return getPreferences().contains(KEY_ARCHIVE_FILTER_TITLES);
    }

    public static Set<String> getArchiveFilterTitles() {
        // A copy is returned because a set obtained from getStringSet must not be modified;
        // callers may change this copy freely.
        return new HashSet<>(getPreferences().getStringSet(KEY_ARCHIVE_FILTER_TITLES, new HashSet<>()));
    }

    public static void setArchiveFilterTitles(Set<String> titles) {
        // A copy is stored so the caller can change its set afterwards without affecting what was
        // saved.
        getPreferences().edit().putStringSet(KEY_ARCHIVE_FILTER_TITLES, new HashSet<>(titles)).apply();
    }

    public static void setArchiveFilterSelected(StatusFilter statusFilter) {
        // The constant's name is stored, so renaming a constant changes the stored text and older
        // values no longer match it.
        getPreferences().edit().putString(KEY_ARCHIVE_STATUS_FILTER, statusFilter.name()).apply();
    }

    /**
     * Sets the archive's issue status filter back to all issues.
     */
    public static void resetIssueFilters() {
        setArchiveFilterSelected(StatusFilter.ALL);
    }

    private static AppConfig storedAppConfig() {
        // This loads appconfig.json through StorageUtils on every call, passing null when no file
        // is stored, and AppConfigUtil turns the JSON into the domain model.
        return AppConfigUtil.INSTANCE.domainAppConfigFromJson(StorageUtils.loadAppConfig());
    }
}
