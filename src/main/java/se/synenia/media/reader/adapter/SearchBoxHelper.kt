/*
 * Decides whether search hit boxes belong on a reader adapter item. The boxes must come from the
 * item's source issue. Then either the item's single page must have their page number, or the
 * item's spread must cover it within its first-to-last page range. Null boxes, a different issue,
 * or an item with neither page nor spread all give false.
 */
package se.synenia.media.reader.adapter

import se.synenia.domain.model.ReplicaPage
import se.synenia.domain.model.ReplicaSpread
import se.synenia.media.reader.replica.ReplicaSearchBoxes

private fun ReplicaPage.pageHasSearchBoxes(searchBoxes: ReplicaSearchBoxes): Boolean {
    return pageNumber == searchBoxes.pageNumber
}

private fun ReplicaSpread?.spreadHasSearchBoxes(searchBoxes: ReplicaSearchBoxes): Boolean {
    if (this == null) return false

    val firstPageNumber = firstPageNumber
    val lastPageNumber = lastPageNumber
    val pageNumberFromSearch = searchBoxes.pageNumber

    // The range is inclusive at both ends: for a spread of pages 4–5, a hit on page 5 matches, but
    // a hit on page 6 does not.
    return firstPageNumber <= pageNumberFromSearch && pageNumberFromSearch <= lastPageNumber
}

fun shouldShowSearchBoxesForPage(item: ReplicaAdapter.Item, searchBoxes: ReplicaSearchBoxes?): Boolean {
    if (searchBoxes == null) return false

    // Is it from the same issue?
    if (searchBoxes.issueIdentifier != item.sourceIssue?.identifier) {
        return false
    }

    val page = item.page
    // A page, when present, decides the result, and the spread is consulted only for items without
    // one.
    if (page != null) {
        return page.pageHasSearchBoxes(searchBoxes)
    }

    return item.spread.spreadHasSearchBoxes(searchBoxes)
}
