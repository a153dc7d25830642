/*
 * Drives the titles overview screen. onAction either starts a combined stream of the favorites
 * setting, favorite titles and titles, or fires favorite toggles, reloads and navigation side
 * effects. Each emission of the combined stream is reduced into TitleOverviewState. Titles become
 * OverviewTitle rows, and a row carries a favorite token only when favorites are enabled. RxJava
 * subscriptions are bound through AutoDispose to the scope returned by requestScope.
 */
package se.synenia.media.reader.screens.titlesoverview

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

import se.synenia.domain.model.Title
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.event.net.autoDetermineNoInternetCause
import se.synenia.media.reader.mvi.MviViewModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource

class TitlesOverviewViewModel(
	application: Application,
	val titleManager: TitleManager = TitleManagerImpl.getInstance(),
	val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance(),
) : MviViewModel<TitleOverviewState, TitleOverviewSideEffect, TitlesOverviewViewAction>(application) {

	override val container =
		container<TitleOverviewState, TitleOverviewSideEffect>(TitleOverviewState(emptyList()))

	override fun onAction(action: TitlesOverviewViewAction) {
		when (action) {
			TitlesOverviewViewAction.ViewLoaded -> loadData()
			is TitlesOverviewViewAction.TitleClickedLoaded -> openTitlePage(action.titleId)
			is TitlesOverviewViewAction.Retry -> reloadTitles()
			is TitlesOverviewViewAction.LaunchTitlePageRequest -> openTitlePage(action.titleId)
			is TitlesOverviewViewAction.IconClick -> iconClick(action.itemId, action.token)
		}
	}

	/**
	 * The token is the TitleWithFavorite built in updateTitles. Its stored flag picks the opposite
	 * call, so a favorite is removed and a non-favorite is added. A token of any other type does
	 * nothing, and itemId is not read.
	 */
	private fun iconClick(itemId: Long, token: Any) {
		if (token is TitleWithFavorite) {
			val request = if (token.isFavorite) {
				titleManager.removeFavorite(token.title.id)
			} else {
				titleManager.addFavorite(token.title.id)
			}
			// Subscribing with no callbacks only starts the request. This method never changes
			// state itself.
			request.`as`(AutoDispose.autoDisposable(this)).subscribe()
		}
	}

	data class TitleWithFavorite(val title: Title, val isFavorite: Boolean)

	/**
	 * Held so that a repeated ViewLoaded disposes the previous combined subscription before
	 * starting another.
	 */
	private var loadDisposable: Disposable? = null

	private fun loadData() {
		loadDisposable?.dispose()
		// combineLatest emits once all three streams have emitted. After that it emits whenever
		// any one of them emits, reusing the latest values of the other two.
		loadDisposable = Observable.combineLatest(
			appConfigurationManager.favoritesEnabledStream,
			titleManager.favoriteTitlesStream(),
			titleManager.observeTitles(),
		) { supportsFavorites,
		    favoriteTitles,
		    unfilteredTitleList ->

			val titleList = unfilteredTitleList
				.filter { it.isEnabledInTitlePages }
				.map { title ->
					TitleWithFavorite(title, isFavorite = favoriteTitles.isFavorite(title.id))
				}
			titleList to supportsFavorites
		}.`as`(AutoDispose.autoDisposable(this)).subscribe { (titleList, supportsFavorites) ->
			updateTitles(titleList.toList(), supportsFavorites)
		}
	}

	private fun openTitlePage(titleId: Int) {
		intent {
			postSideEffect(TitleOverviewSideEffect.OpenTitlePageEffect(titleId))
		}
	}

	/**
	 * The loaded result is not consumed here. State changes only through the loadData
	 * subscription.
	 */
	private fun reloadTitles() {
		titleManager.loadTitles().`as`(AutoDispose.autoDisposable(this)).subscribe()
	}

	private fun updateTitles(titles: List<TitleWithFavorite>, supportsFavorites: Boolean) {
		intent {
			reduce {
				// Determine what we should display instead of the title list if no titles was loaded.
				val noTitlesCause = if (titles.isEmpty()) { autoDetermineNoInternetCause() } else { null }
				// A non-empty list sets error to null, clearing any cause shown
				// before.
				state.copy(
					titles = titles.map {
						// With favorites disabled, every row gets NoFavorite, so the view has no
						// token to send back in IconClick.
						OverviewTitle(
							titleId = it.title.id,
							displayName = it.title.name,
							thumbnail = it.title.thumbnail,

							favorite = if (supportsFavorites) {
								// The token copies the title and its flag, so iconClick can choose
								// between add and remove without reading state.
								Favorite.FavoriteData(
									isFavorite = it.isFavorite,
									token = TitleWithFavorite(title = it.title, isFavorite = it.isFavorite),
								)
							} else {
								Favorite.NoFavorite
							},

						)
					},
					error = noTitlesCause,
				)
			}
		}
	}

	override val logTag = "TitlesOverviewViewModel"

	/**
	 * This is the scope that each autoDisposable(this) call above uses to end its subscription.
	 */
	override fun requestScope(): CompletableSource = LifecycleScopes.resolveScopeFromLifecycle(this)

	class TitlesOverviewViewModelFactory(private val application: Application) :
		ViewModelProvider.Factory {
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			@Suppress("UNCHECKED_CAST")
			return TitlesOverviewViewModel(application) as T
		}
	}
}
