package va

import app.kotlin.function.p
import app.kotlin.jvm.w
import g8.w0_2
import ua.d_2
import wa.g_2

class b_2(
    @JvmField val s: d_2<Any?>,
    @JvmField val t: p<Any?, Any?, Any?>,
    @JvmField val u: Any?
) : g_2(s) {
    @JvmField
    var r: Int = 0

    /**
     * State 0 starts the block once, state 1 returns the resumed value and moves to 2, and any
     * other state throws.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val r = this.r
        if (r != 0) {
            if (r != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.r = 2
            w0_2.r(o)
            return o
        }
        this.r = 1
        w0_2.r(o)
        val t = this.t
        w.a(t, 2)
        return t.invoke(u, this)
    }
}
