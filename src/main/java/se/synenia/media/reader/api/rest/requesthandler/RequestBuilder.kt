/*
 * Wraps one call on an API client of type R as an Observable.
 */
package se.synenia.media.reader.api.rest.requesthandler

import io.reactivex.Observable

interface RequestBuilder<R : Any, T : Any?> {
    fun makeRequest(api: R): Observable<T>
}
