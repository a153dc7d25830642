package se.synenia.media.reader.mvi

import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.LifecycleScopeProvider

abstract class MviFragment<S, E> : Fragment() {

    lateinit var scope: LifecycleScopeProvider

    abstract fun render(state: S)

    abstract fun handleSideEffect(sideEffect: E)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate; reading scope before then throws, because it is lateinit.
        scope = LifecycleScopeProvider.from(this)
    }

}
