package se.synenia.media.reader.appupdatemanager;

import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.appupdatemanager.storage.AppUpdateManagerStorage;

import unnamed.LogWriter;

/**
 * The job as an updater class is to find the <i>version</i> of an update and provide any needed functionality to
 * mitigate any problems.
 */
public class SyneniaUpdateManager implements AppUpdateManager {
    public static final int APP_MIGRATION_VERSION = 1;
    private static final String TAG = "AppUpdater";

    private final LogWriter logger;
    private final AppUpdateManagerStorage storage;
    private final AppConfigurationManager appConfigurationManager;

    public SyneniaUpdateManager(LogWriter logger,
                                AppUpdateManagerStorage storage,
                                AppConfigurationManager appConfigurationManager) {
        this.logger = logger;
        this.appConfigurationManager = appConfigurationManager;
        this.storage = storage;
    }

    @Override
    public boolean migrateIfNeeded() {
        boolean needToMigrate = false;
        int oldVersion = storage.getAppMigrationVersion();
        // Stored before the steps below, so they run only on the first start after an upgrade. New
        // installs also get the current version recorded.
        storage.setAppMigrationVersion(APP_MIGRATION_VERSION);

        // New installs skip migration because they have nothing old to convert.
        if (!storage.isNewInstall() && oldVersion < APP_MIGRATION_VERSION) {
            needToMigrate = true;

            // Each migration step checks the version it upgrades from, so older installs run every
            // step in order.
            if (oldVersion < 1) {
                // Mark the cached app config as stale so that it is fetched again.
                appConfigurationManager.setCacheAsStale();
                logger.log(TAG, "Updating to archive search, clearing AppConfig");
            }
        }

        return needToMigrate;
    }
}
