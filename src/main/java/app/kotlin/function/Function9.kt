package app.kotlin.function

import kotlin.Function

/** A function of nine arguments P1, P2, P3, P4, P5, P6, P7, P8 and P9 which returns values of type R */
interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, out R> : Function<R>
