// Stand-in for orbit-mvi (org.orbit-mvi:orbit-core), which this build cannot get: the container
// that holds a screen's state and its side effects. Written from the calls in the app's mvi/ and
// screens/ packages only.
package org.orbitmvi.orbit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

/**
 * Holds the current state as a StateFlow and queues side effects until an observer takes them;
 * each side effect goes to one observer once. Intents run asynchronously on a background
 * dispatcher in the container's scope.
 */
interface Container<S, SE> {
    val stateFlow: StateFlow<S>
    val sideEffectFlow: Flow<SE>

    fun orbit(block: suspend SimpleSyntax<S, SE>.() -> Unit)
}

internal class RealContainer<S, SE>(initialState: S, private val scope: CoroutineScope) : Container<S, SE> {

    private val state = MutableStateFlow(initialState)
    private val sideEffects = Channel<SE>(Channel.UNLIMITED)

    override val stateFlow: StateFlow<S> = state
    override val sideEffectFlow: Flow<SE> = sideEffects.receiveAsFlow()

    override fun orbit(block: suspend SimpleSyntax<S, SE>.() -> Unit) {
        scope.launch(Dispatchers.Default) {
            SimpleSyntax(this@RealContainer).block()
        }
    }

    internal fun reduce(reducer: (S) -> S) {
        state.update(reducer)
    }

    internal suspend fun postSideEffect(sideEffect: SE) {
        sideEffects.send(sideEffect)
    }
}
