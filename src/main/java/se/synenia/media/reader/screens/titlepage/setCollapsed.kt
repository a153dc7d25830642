/*
 * Sets the collapsed flag on the collapsible text item whose itemId matches id. Other items and
 * non-data states stay unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem

suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.setCollapsed(
    id: Long,
    collapsed: Boolean
) {
    reduce {
        val currentState = state
        when (currentState) {
            is TitlePageState.TitlePageData -> currentState.copy(
                items = currentState.items.map {
                    // Only CollapsibleTextItem entries are compared; with an unknown id the list
                    // is rebuilt with equal content.
                    when (it) {
                        is CollapsibleTextItem -> if (it.itemId == id) it.copy(isCollapsed = collapsed) else it
                        else -> it
                    }
                }
            )
            else -> currentState
        }
    }
}
