/*
 * Suspend-lambda state machine. On its first run it calls t with u and itself as the continuation.
 * When resumed, it returns the result. Any later run throws.
 */
package va

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.TypeIntrinsics
import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import wa.g_2

class b_2(
    @JvmField val s: Continuation<Any?>,
    @JvmField val t: Function2<Any?, Any?, Any?>,
    @JvmField val u: Any?
) : g_2(s) {
    @JvmField
    var r: Int = 0

    override fun invokeSuspend(o: Any?): Any? {
        val r = this.r
        // r is 0 before start, 1 while suspended and 2 once done.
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
        val t = this.t
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(t, 2)
        return t.invoke(u, this)
    }
}
