/*
 * Posts a login side effect carrying a lambda that calls the stored retry callback whenever the
 * effect's handler runs it.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class HandleIssueAccessDeniedLoginBlock(
    private val retryCallback: () -> Unit
) {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(
            TitlePageSideEffect.Login {
                retryCallback()
            }
        )
    }
}
