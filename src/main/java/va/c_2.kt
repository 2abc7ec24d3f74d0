package va

import app.kotlin.function.p
import app.kotlin.jvm.w
import g8.w0_2
import ua.d_2
import ua.f_2

class c_2(
    @JvmField val s: d_2<Any?>,
    @JvmField val t: f_2,
    @JvmField val u: p<Any?, Any?, Any?>,
    @JvmField val v: Any?
) : wa.c_2(s, t) {
    @JvmField
    var r: Int = 0

    /**
     * Same states as the sibling block: 0 invokes u with v, 1 returns the resumed value, and any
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
        val u = this.u
        w.a(u, 2)
        return u.invoke(v, this)
    }
}
