/*
 * Immutable result of one app configuration request: whether it was fetched online, whether a
 * refresh asked for it, and the config, which is null after a failed fetch.
 */
package se.synenia.media.reader.screens.startpage;

import se.synenia.domain.model.AppConfig;

public class AppConfigData {
    public final boolean fetchedOnline;
    public final boolean fromRefresh;
    public final AppConfig appConfig;

    public AppConfigData(boolean fetchedOnline, boolean fromRefresh, AppConfig appConfig) {
        this.fetchedOnline = fetchedOnline;
        this.fromRefresh = fromRefresh;
        this.appConfig = appConfig;
    }
}
