package se.synenia.media.reader;

import android.content.Context;

import se.synenia.domain.model.Auth;
import se.synenia.media.reader.net.apiRequestHandle.RequestHandlerInterface;
import se.synenia.media.reader.net.authorization.AuthorityBase;

/**
 * What a build flavour adds to the app. This build has no flavour: no custom authority, no custom
 * API handler, and a migrator that has nothing to migrate.
 */
public class FlavorConfig {

    /**
     * Migrates a flavour's old app data at start.
     */
    public interface AppMigrator {
        void migrate();
    }

    public static RequestHandlerInterface getCustomApiHandler() {
        return null;
    }

    public AppMigrator getAppMigrator(Context context) {
        return () -> { };
    }

    public AuthorityBase getCustomAuthority(Auth auth) {
        return null;
    }
}
