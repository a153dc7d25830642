/*
 * Posts a login side effect whose lambda calls the retry callback when run; the callback is
 * public, so other code can read it.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class HandleIssueAccessDeniedRetryLoginBlock(
    val retryCallback: () -> Unit
) {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(
            TitlePageSideEffect.Login {
                retryCallback()
            }
        )
    }
}
