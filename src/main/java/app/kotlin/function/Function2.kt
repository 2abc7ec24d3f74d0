package app.kotlin.function

import kotlin.Function

/** A function of two parameters P1 and P2 which returns values of type R */
interface Function2<P1, P2, out R> : Function<R> {
    /** Invokes this function with the given [p1] and [p2] */
    operator fun invoke(p1: P1, p2: P2): R
}
