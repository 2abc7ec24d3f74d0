/*
 * A c_2 subclass with the same arity and lambda-rendering behaviour as h_2, with its context taken
 * from the completion.
 */
package wa

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class i_2(
    override val arity: Int,
    completion: kotlin.coroutines.Continuation<Any?>?
) : c_2(completion), FunctionBase<Any?> {
    /**
     * Builds an instance with no completion, so toString uses Reflection.renderLambdaToString.
     */
    constructor(arity: Int) : this(arity, null)

    /**
     * When a completion is present, the text comes from the superclass instead.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
