package se.synenia.media.reader.appupdatemanager.storage;

import se.synenia.media.reader.utils.Preferences;

/**
 * AppUpdateManagerStorage in the application's shared preferences. An install counts as new
 * until the app has been started before.
 */
public class SyneniaUpdateManagerStorage implements AppUpdateManagerStorage {

    private static final String KEY_APP_MIGRATION_VERSION = "app_migration_version";

    /**
     * 0 when no migration has run.
     */
    @Override
    public int getAppMigrationVersion() {
        return Preferences.getPreferences().getInt(KEY_APP_MIGRATION_VERSION, 0);
    }

    @Override
    public void setAppMigrationVersion(int version) {
        Preferences.getPreferences().edit().putInt(KEY_APP_MIGRATION_VERSION, version).apply();
    }

    @Override
    public boolean isNewInstall() {
        return !Preferences.hasAppStartedBefore();
    }
}
