package app.kotlin.function

import kotlin.Function

/** A function of seven arguments P1, P2, P3, P4, P5, P6 and P7 which returns values of type R */
interface Function7<P1, P2, P3, P4, P5, P6, P7, out R> : Function<R>
