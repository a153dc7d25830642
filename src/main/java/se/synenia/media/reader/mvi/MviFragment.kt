/*
 * Base MVI fragment in which subclasses draw state S in render and handle effects E. scope is a
 * lateinit set in onCreate, so reading it earlier throws.
 */
package se.synenia.media.reader.mvi

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class MviFragment<S, E> : Fragment() {

    lateinit var scope: AndroidLifecycleScopeProvider

    abstract fun render(state: S)

    abstract fun handleSideEffect(sideEffect: E)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope = AndroidLifecycleScopeProvider.from(this)
    }

}
