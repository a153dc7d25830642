package se.synenia.media.reader.titlemanager.model

/**
 * The title the user picked as theirs, or none.
 */
sealed class UserTitleSelection {

    class NotSelected : UserTitleSelection()

    class SelectedTitle(@JvmField val titleId: Int) : UserTitleSelection()
}
