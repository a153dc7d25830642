/*
 * Actions the titles overview screen sends to its view model. onAction routes each one to loading,
 * retrying, navigation or favorite toggling.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed class TitlesOverviewViewAction {
	object ViewLoaded : TitlesOverviewViewAction()
	data class TitleClickedLoaded(val titleId: Int) : TitlesOverviewViewAction()
	object Retry : TitlesOverviewViewAction()
	data class IconClick(
		val itemId: Long,
		val token: Any,
	) : TitlesOverviewViewAction()
	data class LaunchTitlePageRequest(val titleId: Int) : TitlesOverviewViewAction()
}
