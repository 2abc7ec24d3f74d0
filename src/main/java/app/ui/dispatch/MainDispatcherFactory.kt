/*
 * Builds Handlers for a Looper, optionally asynchronous, and eagerly creates a main-looper
 * dispatcher from one. On SDK P and later, the async handler comes from Handler.createAsync
 * through reflection. Earlier versions try the three-argument constructor and fall back to a plain
 * Handler.
 */
package app.ui.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Any failure while building the main dispatcher yields null instead of throwing during
 * initialization.
 */
private val main: HandlerDispatcherBase? = try {
    HandlerContext(
        createHandler(Looper.getMainLooper(), true), null, false
    )
} catch (exception: Throwable) {
    null
}


/**
 * Creates a Handler for [looper]; when [async] is true its messages are posted as asynchronous.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && async) {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        method.invoke(null, looper) as Handler
    } else {
        if (!async) {
            return Handler(looper)
        }
        try {
            val ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
            ctor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
