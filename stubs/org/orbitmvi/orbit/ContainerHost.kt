// Stand-in for orbit-mvi (org.orbit-mvi:orbit-core), which this build cannot get: what owns a
// container (the screens' view models). Written from the calls in the app's mvi/ and screens/
// packages only.
package org.orbitmvi.orbit

interface ContainerHost<S, SE> {
    val container: Container<S, SE>
}
