// Stand-in for orbit-mvi's simple syntax (org.orbit-mvi:orbit-core), which this build cannot get:
// the receiver of an intent block, with the current state. Written from the calls in the app's
// mvi/ and screens/ packages only.
package org.orbitmvi.orbit.syntax.simple

import org.orbitmvi.orbit.Container

class SimpleSyntax<S, SE> internal constructor(internal val container: Container<S, SE>) {
    /** The state at the moment of reading. */
    val state: S
        get() = container.stateFlow.value
}
