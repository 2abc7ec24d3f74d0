package util

/**
 * Both values as a pair, or null when either is missing.
 */
fun <A : Any, B : Any> pairIfNotNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) Pair(first, second) else null
