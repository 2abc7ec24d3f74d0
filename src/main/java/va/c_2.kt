/*
 * Same state machine as the va b_2 class, but its base also receives the coroutine context t. The
 * first run invokes u with v and itself, and a resume returns the result.
 */
package va

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.TypeIntrinsics
import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class c_2(
    @JvmField val s: Continuation<Any?>,
    @JvmField val t: CoroutineContext,
    @JvmField val u: Function2<Any?, Any?, Any?>,
    @JvmField val v: Any?
) : wa.c_2(s, t) {
    @JvmField
    var r: Int = 0

    override fun invokeSuspend(o: Any?): Any? {
        val r = this.r
        if (r != 0) {
            if (r != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.r = 2
            o.throwOnFailure()
            return o
        }
        this.r = 1
        o.throwOnFailure()
        val u = this.u
        // Checks that u is a two-argument function before it is invoked.
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(u, 2)
        return u.invoke(v, this)
    }
}
