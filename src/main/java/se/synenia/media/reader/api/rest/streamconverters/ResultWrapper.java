package se.synenia.media.reader.api.rest.streamconverters;

import se.synenia.domain.model.net.DataResult;

import unnamed.a23;
import unnamed.b23;

public class ResultWrapper<T> implements b23<T, a23<DataResult<T>>> {

    /**
     * Turns upstream into a stream of DataResult built by its success or failure factories.
     */
    @Override
    public a23<DataResult<T>> apply(a23<T> upstream) {
        return upstream
                .M(DataResult::success)
                .T(DataResult::failure);
    }
}
