/*
 * Builds the favorites list by combining the favorites-enabled flag, the favorite IDs and the
 * loaded titles into an Orbit state of OverviewTitle items, and turns clicks into open-page side
 * effects or favorite toggles. Every request enters through onAction. No state appears until
 * ViewLoaded arrives, because only loadData subscribes to the streams. Each Rx subscription is
 * tied to this view model through AutoDispose.
 */
package se.synenia.media.reader.screens.mycontent.favorites

import android.app.Application
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.domain.model.Title
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.mvi.MviViewModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import io.reactivex.Observable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource

class FavoritesViewModel(
        application: Application,
        val titleManager: TitleManager = TitleManagerImpl.getInstance(),
        val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance()
) : MviViewModel<
        FavoritesState,
        FavoritesSideEffect,
        FavoritesViewAction
>(application) {

    override val logTag: String = "TitlesOverviewViewModel"

    // Starts with an empty title list, and only updateTitles replaces it.
    override val container: Container<FavoritesState, FavoritesSideEffect> =
        container(FavoritesState(listOf()))

    override fun onAction(action: FavoritesViewAction) {
        when (action) {
            is FavoritesViewAction.TitleClickedLoaded -> {
                openTitlePage(action.titleId)
            }
            is FavoritesViewAction.LaunchTitlePageRequest -> {
                openTitlePage(action.titleId)
            }
            is FavoritesViewAction.Retry     -> {
                reloadTitles()
            }
            FavoritesViewAction.ViewLoaded            -> {
                loadData()
            }
            is FavoritesViewAction.IconClick -> {
                iconClick(action.itemId, action.token)
            }
        }
    }


    // Only a TitleWithFavorite token does anything, and any other token is ignored. The current
    // flag picks the opposite call, so a favorite is removed and a non-favorite is added. The
    // resulting stream is subscribed without reading its outcome.
    private fun iconClick(itemId: Long, token: Any) {
        if (token is TitleWithFavorite) {
            if (token.isFavorite) {
                titleManager.removeFavorite(token.title.id)
            } else {
                titleManager.addFavorite(token.title.id)
            }
                // Subscription is disposed together with this view model
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe()
        }
    }

    // combineLatest emits only after each of the three streams has emitted once, and then again
    // whenever any of them emits, rebuilding the whole list each time.
    private fun loadData() {
        // Combines the latest values of the three streams
        Observable.combineLatest(
            appConfigurationManager.favoritesEnabledStream,
            titleManager.favoriteTitlesStream(),
            titleManager.observeTitles(),
        ) {
                supportsFavorites: Boolean,
                favoriteIds: TitleManager.FavoriteTitles,
                titles: List<Title>,
            ->
            val visibleTitles: List<TitleWithFavorite> = titles.filter { it.isEnabledInTitlePages }
                    .filter { favoriteIds.isFavorite(it.id) }
                    .map { title ->
                        val isFavorite = favoriteIds.isFavorite(title.id)
                        // The earlier filter keeps only favorite IDs, so isFavorite is true for
                        // every entry built here.
                        FavoritesViewModel.TitleWithFavorite(title, isFavorite)
                    }
            // The flag is passed along rather than applied here, and updateTitles uses it to
            // choose each favorite status.
            Pair(visibleTitles, supportsFavorites)
        }.`as`(AutoDispose.autoDisposable(this))
                .subscribe { (titles, supportsFavorites) ->
                    updateTitles(titles.toList(), supportsFavorites)
                }
    }

    // Posts a one-off side effect instead of changing state, so opening the page is not replayed
    // from state.
    private fun openTitlePage(titleId: Int) = intent {
        postSideEffect(
            FavoritesSideEffect.OpenTitlePageEffect(titleId)
        )
    }

    // Fire-and-forget reload whose completion result is not read here.
    private fun reloadTitles() {
        titleManager.loadTitles()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe()
    }

    // For example, a title with id 5 becomes FavoriteData(true, TitleWithFavorite(title, true))
    // when favorites are enabled, and NoFavorite when they are not.
    private fun updateTitles(titles: List<TitleWithFavorite>, supportsFavorites: Boolean) = intent {
        reduce {
            state.copy(
                titles.map { favorite ->
                    val title = favorite.title
                    val isFavorite = favorite.isFavorite
                    val favoriteStatus = if (supportsFavorites) {
                        val data = TitleWithFavorite(title, isFavorite)
                        Favorite.FavoriteData(isFavorite, data)
                    } else {
                        Favorite.NoFavorite
                    }
                    OverviewTitle(title.id, title.name, title.thumbnail, favoriteStatus)
                }
            )
        }
    }

    // Builds a FavoritesViewModel with the default managers whatever class is requested, and the
    // unchecked cast returns it as T.
    class TitlesOverviewViewModelFactory(
        private val application: Application
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val vm = FavoritesViewModel(application)
            @Suppress("UNCHECKED_CAST")
            return vm as T
        }
    }

    // The scope AutoDispose uses for this view model's subscriptions, resolved from its lifecycle.
    override fun requestScope(): CompletableSource = LifecycleScopes.resolveScopeFromLifecycle(this)

    // iconClick expects this type as the click token, and updateTitles wraps it in FavoriteData.
    data class TitleWithFavorite(val title: Title, val isFavorite: Boolean)
}
