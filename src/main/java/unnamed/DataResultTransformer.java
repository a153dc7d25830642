package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import se.synenia.domain.model.net.DataResult;

/**
 * Wraps each item in a successful DataResult and an error in a failed one, with transport and
 * HTTP errors turned into the domain HttpError kinds.
 */
public final class DataResultTransformer<T> implements ObservableTransformer<T, DataResult<T>> {
    @Override
    public ObservableSource<DataResult<T>> apply(Observable<T> upstream) {
        return upstream
                .map(DataResult::success)
                .onErrorReturn(DataResult::failure)
                .as(new ErrorMappingTransformer<>());
    }
}
