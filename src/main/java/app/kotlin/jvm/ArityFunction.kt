package app.kotlin.jvm

import kotlin.Function

/**
 * A function with a fixed-length list of parameters.
 */
interface ArityFunction<out R> : Function<R> {
    /**
     * Returns the arity of the function, the number of its parameters.
     *
     * @return functions arity
     */
    val arity: Int
}
