package net.soldenia.core.repository

import network.RetrofitBuilder

/**
 * Keeps the core client and Moshi that retrofitOqee already has: the catalogue calls need no
 * token.
 */
internal val DefaultRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    /* no-op */
}
