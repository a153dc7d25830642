/*
 * Effect carrying the id of the title whose page should open.
 */
package se.synenia.media.reader.screens.titlesoverview

interface TitleOverviewSideEffect {
    data class OpenTitlePageEffect(val titleId: Int) : TitleOverviewSideEffect
}
