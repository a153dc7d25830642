/*
 * Wraps upstream items as DataResult values through ResultWrapper first, then passes that
 * DataResult stream through ErrorHandler, whose transformer works on the wrapped type.
 */
package se.synenia.media.reader.api.rest.streamconverters;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.rest.errors.ErrorHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public class WrapResponseWithErrorHandler<T> implements ObservableConverter<T, Observable<DataResult<T>>> {
    @Override
    public Observable<DataResult<T>> apply(Observable<T> upstream) {
        return upstream
                .as(new ResultWrapper<T>())
                .compose(new ErrorHandler<>());
    }
}
