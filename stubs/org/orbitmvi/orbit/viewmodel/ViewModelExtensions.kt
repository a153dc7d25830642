// Stand-in for orbit-mvi's Android part (org.orbit-mvi:orbit-viewmodel), which this build cannot
// get: a container living as long as a ViewModel, and observing it from a lifecycle owner.
// Written from the calls in the app's mvi/ and screens/ packages only.
package org.orbitmvi.orbit.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.RealContainer

/**
 * A container starting in the given state; its intents are cancelled when the ViewModel is
 * cleared.
 */
fun <S, SE> ViewModel.container(initialState: S): Container<S, SE> =
    RealContainer(initialState, viewModelScope)

/**
 * While the owner is started, hands every state (the current one first) to `state` and every side
 * effect to `sideEffect`, on the main thread. Side effects posted while it is stopped wait until
 * it starts again.
 */
fun <S, SE> ContainerHost<S, SE>.observe(
    lifecycleOwner: LifecycleOwner,
    state: ((S) -> Unit)? = null,
    sideEffect: ((SE) -> Unit)? = null
) {
    val container = container
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        private var jobs = emptyList<Job>()

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    val scope = CoroutineScope(Dispatchers.Main.immediate)
                    jobs = listOfNotNull(
                        state?.let { render -> scope.launch { container.stateFlow.collect { render(it) } } },
                        sideEffect?.let { handle -> scope.launch { container.sideEffectFlow.collect { handle(it) } } }
                    )
                }
                Lifecycle.Event.ON_STOP -> {
                    jobs.forEach { it.cancel() }
                    jobs = emptyList()
                }
                Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
                else -> {}
            }
        }
    })
}
