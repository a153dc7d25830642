// Stand-in for orbit-mvi's simple syntax (org.orbit-mvi:orbit-core), which this build cannot get:
// the receiver of a reducer, with the state being reduced. Written from the calls in the app's
// mvi/ and screens/ packages only.
package org.orbitmvi.orbit.syntax.simple

class SimpleContext<S> internal constructor(val state: S)
