package se.synenia.media.reader.appupdatemanager;

/**
 * Migrates the app's stored data after an update.
 */
public interface AppUpdateManager {

    /**
     * Runs the migration steps the stored migration version has not run yet; true if any ran.
     */
    boolean migrateIfNeeded();
}
