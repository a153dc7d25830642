package unnamed;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import se.synenia.prenlyapi.api.ContextTokenAwarePrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApi;

/**
 * Builds the Retrofit clients of the REST API under one base URL (ending in "/"). Every request
 * carries the headers of the HeaderCreator; the user token goes in "Authorization: Bearer", the
 * context token in "X-Synenia-Context-Token". Bodies are read with the app's Jackson mapper.
 */
public final class RestClientFactory {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_CONTEXT_TOKEN = "X-Synenia-Context-Token";

    /**
     * The headers added to every request, asked for anew each time.
     */
    public interface HeaderCreator {
        Map<String, String> headers();
    }

    /**
     * The user token, read for every request; empty when logged out.
     */
    public interface TokenSupplier {
        String getToken();
    }

    /**
     * The context token: the cached one, a blocking refresh (null when it fails), and a stream of
     * valid tokens.
     */
    public interface ContextTokenCache {
        String getCacheToken();

        String requestCacheToken();

        Observable<String> requestCacheTokenStream();
    }

    private final String baseUrl;

    public RestClientFactory(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public PrenlyRestApi createApi(HeaderCreator headerCreator, TokenSupplier tokenSupplier) {
        return retrofit(userTokenClient(headerCreator, tokenSupplier)).create(PrenlyRestApi.class);
    }

    public ContextTokenAwarePrenlyRestApi createTokenAwareApi(HeaderCreator headerCreator, TokenSupplier tokenSupplier) {
        return retrofit(userTokenClient(headerCreator, tokenSupplier)).create(ContextTokenAwarePrenlyRestApi.class);
    }

    /**
     * Sends the cached context token; a 401 "invalid_context_token" answer refreshes it once
     * (blocking) and repeats the request with the new one.
     */
    public ContextTokenAwarePrenlyRestApi createCachedApi(HeaderCreator headerCreator, ContextTokenCache contextTokenCache) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Response response = chain.proceed(withContextToken(chain, headerCreator, contextTokenCache.getCacheToken()));
            if (response.code() == 401 && response.peekBody(4096).string().contains("invalid_context_token")) {
                String token = contextTokenCache.requestCacheToken();
                if (token != null) {
                    response.close();
                    response = chain.proceed(withContextToken(chain, headerCreator, token));
                }
            }
            return response;
        }).build();
        return retrofit(client).create(ContextTokenAwarePrenlyRestApi.class);
    }

    private static Request withContextToken(Interceptor.Chain chain, HeaderCreator headerCreator, String token) {
        Request.Builder request = withHeaders(chain.request(), headerCreator);
        if (token != null && !token.isEmpty()) {
            request.header(HEADER_CONTEXT_TOKEN, token);
        }
        return request.build();
    }

    private static OkHttpClient userTokenClient(HeaderCreator headerCreator, TokenSupplier tokenSupplier) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = withHeaders(chain.request(), headerCreator);
            String token = tokenSupplier.getToken();
            if (token != null && !token.isEmpty()) {
                request.header(HEADER_AUTHORIZATION, "Bearer " + token);
            }
            return chain.proceed(request.build());
        }).build();
    }

    private static Request.Builder withHeaders(Request request, HeaderCreator headerCreator) {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : headerCreator.headers().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(ObjectMapperProvider.getMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
