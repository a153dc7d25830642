/*
 * Caches a context token in private shared preferences, together with its absolute expiry time and
 * the user token that was current when it was fetched. A cached token counts as valid only if it
 * is non-empty, is more than a minute from expiry, and the user token has not changed since it was
 * saved. The shared stream answers from the cache when the token is valid, and otherwise fetches
 * through the API and saves the result before emitting it. The fetch first runs the flavor's
 * custom request stream when one is configured. requestCacheToken always forces a blocking fetch.
 */
package se.synenia.media.reader.api.rest;

import android.content.Context;
import android.content.SharedPreferences;

import se.synenia.media.reader.FlavorConfig;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.net.apiRequestHandle.RequestHandlerInterface;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import se.synenia.prenlyapi.api.model.ContextTokenTO;

import io.reactivex.Observable;
import unnamed.RestClientFactory;

public class ContextTokenFetcher implements RestClientFactory.ContextTokenCache {

    private static final String PREF_CONTEXT_TOKEN = "ContextToken";
    private static final String KEY_TOKEN = "ContextToken";
    private static final String KEY_USER_TOKEN = "UserToken";
    private static final String KEY_TOKEN_EXPIRE_DATE = "TokenExpireDate";
    // Margin subtracted from the expiry time when calculating validity.
    private static final long EXPIRE_THRESHOLD = 60000;

    private final PrenlyRestApi prenlyApi;
    private final SharedPreferences preferences = createPreference(SyneniaReaderApplication.getContext());
    private final Observable<String> tokenRequester;

    /**
     * retry(1) resubscribes once after an error, which re-runs the validity check.
     * replay(1).refCount() lets concurrent subscribers share one fetch and hands the last token to
     * late subscribers while any subscriber remains. Once all subscribers leave, the next
     * subscription starts over from defer.
     */
    public ContextTokenFetcher(PrenlyRestApi prenlyApi) {
        this.prenlyApi = prenlyApi;
        // Emits the cached token if still valid, otherwise fetches and stores a new one.
        tokenRequester = Observable.defer(() -> Observable.just(isTokenValid()))
                .switchMap(isTokenValid -> isTokenValid
                        ? Observable.just(getCacheToken())
                        : contextTokenStream().map(token -> {
                            // Saving before emitting means that a later validity check already
                            // sees the new token, its expiry and the matching user token.
                            saveToken(token);
                            return token.getToken();
                        })
                )
                .retry(1)
                .replay(1)
                .refCount();
    }

    public static void clear(Context context) {
        // Clearing leaves the token empty and the expiry at 0, so the next isTokenValid returns
        // false and forces a fetch.
        createPreference(context).edit().clear().apply();
    }

    private Observable<ContextTokenTO> contextTokenStream() {
        RequestHandlerInterface customApiHandler = FlavorConfig.getCustomApiHandler();
        if (customApiHandler != null) {
            // The custom handler's stream must emit before the token is requested, and each
            // emission switches to a fresh getContextToken call.
            return customApiHandler.initializeRequestStream()
                    .switchMap(aVoid -> prenlyApi.getContextToken());
        }
        return prenlyApi.getContextToken();
    }

    public static SharedPreferences createPreference(Context context) {
        return context.getSharedPreferences(PREF_CONTEXT_TOKEN, Context.MODE_PRIVATE);
    }

    private void saveToken(ContextTokenTO contextToken) {
        String token = contextToken.getToken();
        // Expiry is stored as absolute epoch milliseconds. For example, expiresInSeconds 3600
        // fetched at time T is stored as T + 3,600,000.
        long tokenExpireDate = System.currentTimeMillis() + contextToken.getExpiresInSeconds() * 1000;

        preferences.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER_TOKEN, Preferences.getToken())
                .putLong(KEY_TOKEN_EXPIRE_DATE, tokenExpireDate)
                .apply();
    }

    @Override
    public String getCacheToken() {
        return preferences.getString(KEY_TOKEN, "");
    }


    public boolean isTokenValid() {
        String token = preferences.getString(KEY_TOKEN, "");
        long tokenExpireDateMilliSeconds = preferences.getLong(KEY_TOKEN_EXPIRE_DATE, 0);
        String saveUserToken = preferences.getString(KEY_USER_TOKEN, "");
        String currentUserToken = Preferences.getToken();

        // A token is treated as expired once the current time passes expiry minus 60000 ms. With a
        // stored expiry of 1,000,000, any time after 940,000 counts as expired. A missing expiry
        // reads as 0 and is always expired.
        boolean tokenExpired = System.currentTimeMillis() - (tokenExpireDateMilliSeconds - EXPIRE_THRESHOLD) > 0;

        return !token.isEmpty()
                && !tokenExpired
                && saveUserToken.equals(currentUserToken);
    }

    @Override
    public String requestCacheToken() {
        try {
            // blockingFirst blocks the calling thread until the first token arrives. Any
            // exception, including one from an empty stream, is swallowed and turned into a null
            // return.
            ContextTokenTO contextToken = contextTokenStream().blockingFirst();
            saveToken(contextToken);
            return contextToken.getToken();
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public Observable<String> requestCacheTokenStream() {
        // The same shared stream instance is returned on every call, so callers share its
        // in-flight fetch and replayed token.
        return tokenRequester;
    }
}
