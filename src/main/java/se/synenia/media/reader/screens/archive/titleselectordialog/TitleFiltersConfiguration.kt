/*
 * Two title-selection options, both false unless set.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog

data class TitleFiltersConfiguration(
    val shouldDisplayOnlyArchiveSearchableTitles: Boolean = false,
    val isSingleTitleSelection: Boolean = false
)
