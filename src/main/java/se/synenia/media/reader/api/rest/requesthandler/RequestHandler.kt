package se.synenia.media.reader.api.rest.requesthandler

import io.reactivex.Observable

/**
 * R is the API type given to every RequestBuilder. Since ignoreCustomHandler defaults to false,
 * the custom handler runs unless the caller opts out.
 */
interface RequestHandler<R: Any> {
    /**
     * When requesting anything from the PrenlyApi, all requests should always go through [request].
     *
     * To do this, [RequestBuilder] needs to be implemented that will return an [Observable]
     * from the API of type R. Instead of asking for a simple [Observable], this method may initialize
     * the stream through the flavor's custom API handler first, unless [ignoreCustomHandler] is set.
     */
    fun<T : Any?> request(requestBuilder: RequestBuilder<R, T>, ignoreCustomHandler: Boolean = false): Observable<T>
}
