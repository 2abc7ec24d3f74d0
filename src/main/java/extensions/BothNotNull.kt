package extensions

/**
 * The pair of [first] and [second], or null when either is null.
 */
fun <A, B> bothNotNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) Pair(first, second) else null
