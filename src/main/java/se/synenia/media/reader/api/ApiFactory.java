/*
 * Builds the PrenlyApi for the app. It returns a cached client, which also uses the context
 * token's API URL, when the app configuration enables a context token. Otherwise it returns a
 * plain non-cached REST client against Config.baseUrl.
 */
package se.synenia.media.reader.api;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.ContextToken;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.api.rest.SyneniaApiFactoryServiceBuilder;
import se.synenia.prenlyapi.api.PrenlyRestApi;

import unnamed.Logger;

public class ApiFactory {

    public static PrenlyApi createApi(AppConfig appConfig) {
        // Needs a config, a token and the enabled flag; any exception while building the cached
        // client is logged, and the code falls through to the plain client below.
        if (appConfig != null && appConfig.getContextToken() != null && appConfig.getContextToken().isEnabled()) {
            try {
                ContextToken contextToken = appConfig.getContextToken();
                return setupContextTokenRestApi(Config.baseUrl, contextToken.getApiUrl());
            } catch (Exception e) {
                Logger.error(e, "Creating api: Failed to create cached Rest");
            }
        }

        Logger.info("Creating api: Rest");
        return setupRestApi(Config.baseUrl);
    }

    public static PrenlyRestApi createPrenlyRestApi() {
        return SyneniaApiFactoryServiceBuilder.createPrenlyApi(Config.baseUrl);
    }

    private static PrenlyApi setupContextTokenRestApi(String baseUrl, String contextApiUrl) {
        return SyneniaApiFactoryServiceBuilder.createCachedApi(baseUrl, contextApiUrl);
    }

    private static PrenlyApi setupRestApi(String baseUrl) {
        return SyneniaApiFactoryServiceBuilder.createNonCachedRestApi(baseUrl);
    }
}
