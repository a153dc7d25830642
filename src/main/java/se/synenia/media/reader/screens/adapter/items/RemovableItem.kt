package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.IssueIdentifier

/**
 * A downloaded issue to delete.
 */
data class RemovableItem(val issueIdentifier: IssueIdentifier)
