/*
 * Runs a builder's request against one fixed API instance. Unless ignoreCustomHandler is set or
 * there is no flavor handler, the request waits on the handler's initialization stream and
 * restarts on each of its emissions.
 */
package se.synenia.media.reader.api.rest.requesthandler

import se.synenia.media.reader.FlavorConfig
import io.reactivex.Observable

class SimpleRequestHandler<R : Any>(val api: R) : RequestHandler<R> {

    override fun<T : Any?> request(requestBuilder: RequestBuilder<R, T>, ignoreCustomHandler: Boolean): Observable<T> =
        requestBuilder.makeRequest(api).let { requestObservable ->
            val handler = FlavorConfig.getCustomApiHandler()
            if (ignoreCustomHandler || handler == null)
                requestObservable
            else
                handler.initializeRequestStream().switchMap { requestObservable }
        }
}
