/*
 * Assembles PrenlyApi instances from RestClientFactory clients rooted at the native-reader v1
 * path. Both variants build a plain client on clientUrl that sends the client headers and the user
 * token. The cached variant adds a context-token client on host that uses ContextTokenFetcher as
 * its cache. The non-cached variant adds a second client on clientUrl that also sends the client
 * headers and the user token.
 */
package se.synenia.media.reader.api.rest;

import java.util.HashMap;

import se.synenia.media.reader.api.PrenlyApi;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.prenlyapi.api.ContextTokenAwarePrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApi;

import unnamed.RestClientFactory;

public class SyneniaApiFactoryServiceBuilder {

    public static PrenlyApi createCachedApi(String clientUrl, String host) {
        PrenlyRestApi prenlyApi = createPrenlyApi(clientUrl);

        String url = host + "/api/native-reader/v1/";
        RestClientFactory clientFactory = new RestClientFactory(url);

        // The same fetcher is given to the factory and to PrenlyApiRest, so both share one token
        // cache. The fetcher obtains its tokens through the plain client.
        ContextTokenFetcher contextTokenFetcher = new ContextTokenFetcher(prenlyApi);
        // HashMap::new serves as the header creator, so this client adds no client headers of its
        // own.
        ContextTokenAwarePrenlyRestApi contextTokenAwarePrenlyRestApi = clientFactory.createCachedApi(HashMap::new, contextTokenFetcher);

        return new PrenlyApiRest(prenlyApi, contextTokenAwarePrenlyRestApi, contextTokenFetcher);
    }

    public static PrenlyApi createNonCachedRestApi(String clientUrl) {
        PrenlyRestApi prenlyApi = createPrenlyApi(clientUrl);

        String url = clientUrl + "/api/native-reader/v1/";
        RestClientFactory clientFactory = new RestClientFactory(url);

        RestClientFactory.HeaderCreator headerCreator = new ClientHeaderCreator();
        ContextTokenAwarePrenlyRestApi contextTokenAwarePrenlyRestApi = clientFactory.createTokenAwareApi(headerCreator, Preferences::getToken);

        return new PrenlyApiRest(prenlyApi, contextTokenAwarePrenlyRestApi);
    }

    public static PrenlyRestApi createPrenlyApi(String clientUrl) {
        String url = clientUrl + "/api/native-reader/v1/";
        return new RestClientFactory(url).createApi(new ClientHeaderCreator(), Preferences::getToken);
    }
}
