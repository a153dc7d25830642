/*
 * Base MVI view model that combines an Orbit container host with auto-dispose support. postAction
 * logs each action under logTag before handing it to onAction. requestScope resolves the dispose
 * scope from this view model's own lifecycle.
 */
package se.synenia.media.reader.mvi

import android.app.Application
import org.orbitmvi.orbit.ContainerHost
import se.synenia.media.reader.utils.AutoDisposeViewModel
import unnamed.Logger
import io.reactivex.CompletableSource
import com.uber.autodispose.lifecycle.LifecycleScopes

abstract class MviViewModel<S, E, in A>(application: Application) :
    AutoDisposeViewModel(application), ContainerHost<S, E> {

    abstract val logTag: String

    abstract fun onAction(action: A)

    fun postAction(action: A) {
        Logger.tag(logTag).debug("Action ---- $action")
        onAction(action)
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

}
