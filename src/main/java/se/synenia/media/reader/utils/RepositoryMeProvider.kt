/*
 * Fetches the current user through the API router and, on each successful result, stores the
 * user's favorite title ids as local favorites.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.Me
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.api.router.PrenlyApiRouter
import se.synenia.media.reader.titlemanager.TitleManagerImpl

import unnamed.MeProvider
import io.reactivex.Observable

object RepositoryMeProvider : MeProvider {
    override fun requestUser(): Observable<DataResult<Me>> {
        // Failed results pass through unchanged and leave the favorites alone.
        return PrenlyApiRouter.getInstance().requestMe().doOnNext { result ->
            if (result.indicatesSuccess()) {
                TitleManagerImpl.getInstance().setLocalFavorites(result.data.favorites.titleIds)
            }
        }
    }
}
