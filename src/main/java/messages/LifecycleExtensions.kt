package messages

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle of the screen this context belongs to, looked up through the context wrappers;
 * null when it belongs to none.
 */
fun Context.ensureLifecycle(): Lifecycle? = when (this) {
    is LifecycleOwner -> lifecycle
    is ContextWrapper -> baseContext?.ensureLifecycle()
    else -> null
}

/**
 * False once the screen is destroyed, when images can no longer be loaded into its views. A context
 * without a lifecycle counts as alive.
 */
fun Context.ensureLifecycleAtLeastInit(): Boolean =
    ensureLifecycle()?.currentState?.isAtLeast(Lifecycle.State.INITIALIZED) ?: true
