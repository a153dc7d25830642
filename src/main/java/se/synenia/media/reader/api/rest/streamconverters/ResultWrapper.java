/*
 * Turns each upstream item into a successful DataResult and ends the stream with a failure
 * DataResult instead of an error signal.
 */
package se.synenia.media.reader.api.rest.streamconverters;

import se.synenia.domain.model.net.DataResult;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public class ResultWrapper<T> implements ObservableConverter<T, Observable<DataResult<T>>> {

    @Override
    public Observable<DataResult<T>> apply(Observable<T> upstream) {
        return upstream
                .map(DataResult::success)
                .onErrorReturn(DataResult::failure);
    }
}
