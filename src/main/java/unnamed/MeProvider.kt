package unnamed

import io.reactivex.Observable
import se.synenia.domain.model.Me
import se.synenia.domain.model.net.DataResult

/**
 * The current user as the REST API's "me" answers it.
 */
interface MeProvider {
    fun requestUser(): Observable<DataResult<Me>>
}
