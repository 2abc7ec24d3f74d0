package app.kotlin.function

import kotlin.Function

/** A function of three arguments P1, P2 and P3 which returns values of type R */
interface Function3<P1, P2, P3, out R> : Function<R> {
    /** Invokes this function with the given parameters */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
