package wa

import app.kotlin.jvm.u

internal abstract class i_2(
    override val arity: Int,
    completion: ua.d_2<Any?>?
) : c_2(completion), cb.h_2<Any?> {
    /**
     * Builds an instance with no completion, so toString uses u.a.a.
     */
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            u.a.a(this)
        else
            super.toString()
}
