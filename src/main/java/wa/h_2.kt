package wa

import app.kotlin.jvm.u

internal abstract class h_2(
    arity: Int,
    completion: ua.d_2<Any?>?
) : g_2(completion), cb.h_2<Any?> {
    override val arity = arity

    /**
     * With no completion, u.a.a gives the text.
     */
    override fun toString(): String =
        if (completion == null)
            u.a.a(this)
        else
            super.toString()
}
