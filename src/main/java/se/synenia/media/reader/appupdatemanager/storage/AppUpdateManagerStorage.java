package se.synenia.media.reader.appupdatemanager.storage;

/**
 * The app migration version last run, and whether this is a new install.
 */
public interface AppUpdateManagerStorage {

    int getAppMigrationVersion();

    void setAppMigrationVersion(int version);

    boolean isNewInstall();
}
