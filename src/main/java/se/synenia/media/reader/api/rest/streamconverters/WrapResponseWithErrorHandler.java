package se.synenia.media.reader.api.rest.streamconverters;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.rest.errors.ErrorHandler;

import unnamed.a23;
import unnamed.b23;

public class WrapResponseWithErrorHandler<T> implements b23<T, a23<DataResult<T>>> {
    @Override
    public a23<DataResult<T>> apply(a23<T> upstream) {
        // ResultWrapper must come first so ErrorHandler receives DataResult values, as its type
        // expects.
        return upstream
                .k0(new ResultWrapper<T>())
                .k0(new ErrorHandler<>());
    }
}
