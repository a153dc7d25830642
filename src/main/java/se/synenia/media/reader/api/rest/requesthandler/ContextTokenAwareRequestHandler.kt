/*
 * Issues API calls through a cached client only once the context token stream emits, and can hold
 * them behind the flavor's custom API handler. It re-runs the request on every token emission and
 * on every handler emission.
 */
package se.synenia.media.reader.api.rest.requesthandler

import se.synenia.media.reader.FlavorConfig
import se.synenia.prenlyapi.api.ContextTokenAwarePrenlyRestApi
import unnamed.RestClientFactory
import io.reactivex.Observable

class ContextTokenAwareRequestHandler(
    private val cachedApi: ContextTokenAwarePrenlyRestApi,
    private val cacheTokenManager: RestClientFactory.ContextTokenCache,
) : RequestHandler<ContextTokenAwarePrenlyRestApi> {

    override fun <T : Any?> request(
        requestBuilder: RequestBuilder<ContextTokenAwarePrenlyRestApi, T>,
        ignoreCustomHandler: Boolean
    ): Observable<T> {

        // switchMap drops an in-flight request when a newer token arrives, so only the latest
        // token's response is emitted.
        val requestObservable = cacheTokenManager.requestCacheTokenStream()
            .switchMap { requestBuilder.makeRequest(cachedApi) }

        val handler = FlavorConfig.getCustomApiHandler()
        return if (ignoreCustomHandler || handler == null)
            requestObservable
        else
            handler.initializeRequestStream().switchMap { requestObservable }
    }
}
