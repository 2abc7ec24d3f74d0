/*
 * Suspend-lambda base that exposes its arity through FunctionBase. When it has no completion, it
 * renders its text as a lambda through Reflection.
 */
package wa

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class h_2(
    arity: Int,
    completion: kotlin.coroutines.Continuation<Any?>?
) : g_2(completion), FunctionBase<Any?> {
    override val arity = arity

    /**
     * With no completion, Reflection.renderLambdaToString gives the text.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
