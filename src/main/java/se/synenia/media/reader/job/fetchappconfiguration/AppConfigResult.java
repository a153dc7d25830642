package se.synenia.media.reader.job.fetchappconfiguration;

import se.synenia.domain.model.AppConfig;

/**
 * One answer of AppConfigurationManager.requestAppConfiguration: the stored configuration or the
 * server's (fetchedOnline), or the error of a failed fetch. A result without a configuration
 * (an online fetch that got none) counts as an error.
 */
public class AppConfigResult {

    public final boolean fetchedOnline;
    public final AppConfig appConfig;
    public final Exception error;

    public AppConfigResult(boolean fetchedOnline, AppConfig appConfig) {
        this.fetchedOnline = fetchedOnline;
        this.appConfig = appConfig;
        this.error = null;
    }

    public AppConfigResult(boolean fetchedOnline, Exception error) {
        this.fetchedOnline = fetchedOnline;
        this.appConfig = null;
        this.error = error;
    }

    public boolean isError() {
        return appConfig == null;
    }
}
