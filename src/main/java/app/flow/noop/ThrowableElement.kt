/*
 * A coroutine context element, found under its own companion Key, that holds a Throwable.
 */
package app.flow.noop

import kotlin.coroutines.CoroutineContext

internal class ThrowableElement(@JvmField val throwable: Throwable) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ThrowableElement>
    override val key: CoroutineContext.Key<ThrowableElement>
        get() = Key
}
