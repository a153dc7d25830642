package se.synenia.media.reader.activity;

import se.synenia.domain.model.AppConfig;

/**
 * Data an activity keeps across its re-creations (see ActivityLifecycleIndependentDataCache).
 * The app config starts as the application's and is replaced when a newer one is fetched.
 */
public class PersistentData {

    public AppConfig appConfig = SyneniaReaderApplication.getAppConfig();

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }
}
