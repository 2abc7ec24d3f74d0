package helpers

/** The two values as a pair when neither is null, else null. */
fun <A : Any, B : Any> notNullPair(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) first to second else null

/** The three values as a triple when none is null, else null. */
fun <A : Any, B : Any, C : Any> tripleOfNotNull(first: A?, second: B?, third: C?): Triple<A, B, C>? =
    if (first != null && second != null && third != null) Triple(first, second, third) else null
