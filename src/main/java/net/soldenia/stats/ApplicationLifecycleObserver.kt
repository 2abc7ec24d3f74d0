/*
 * Forwards app start and stop lifecycle events to the two callbacks passed in, logging each one
 * first.
 */
package net.soldenia.stats

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationLifecycleObserver(
    private val onForeground: () -> Unit,
    private val onBackground: () -> Unit
) : LifecycleObserver {

    private companion object {
        const val TAG = "ApplicationLifecycleObserver"
    }

    /**
     * ON_STOP runs onBackground. This only fires once the observer is added to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppWentIntoBackground() {
        Log.i(TAG, "[onAppWentIntoBackground]")
        onBackground.invoke()
    }

    /**
     * ON_START runs onForeground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppWentIntoForeground() {
        Log.i(TAG, "[onAppWentIntoForeground]")
        onForeground.invoke()
    }
}
