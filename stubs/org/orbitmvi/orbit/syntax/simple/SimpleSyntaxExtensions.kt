// Stand-in for orbit-mvi's simple syntax (org.orbit-mvi:orbit-core), which this build cannot get:
// intent, reduce and postSideEffect. Written from the calls in the app's mvi/ and screens/
// packages only.
package org.orbitmvi.orbit.syntax.simple

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.RealContainer

/**
 * Runs the block asynchronously in the host's container.
 */
fun <S, SE> ContainerHost<S, SE>.intent(block: suspend SimpleSyntax<S, SE>.() -> Unit) {
    container.orbit(block)
}

/**
 * Replaces the state with what the reducer makes of it. Reductions are atomic: a reducer sees the
 * state as it is when it runs and may run again if another reduction won the race.
 */
suspend fun <S, SE> SimpleSyntax<S, SE>.reduce(reducer: SimpleContext<S>.() -> S) {
    (container as RealContainer<S, SE>).reduce { SimpleContext(it).reducer() }
}

/**
 * Hands the side effect to the observer of the container.
 */
suspend fun <S, SE> SimpleSyntax<S, SE>.postSideEffect(sideEffect: SE) {
    (container as RealContainer<S, SE>).postSideEffect(sideEffect)
}
