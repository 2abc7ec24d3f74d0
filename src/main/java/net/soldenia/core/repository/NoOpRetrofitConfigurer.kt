package net.soldenia.core.repository

import network.RetrofitBuilder

/**
 * Does **NOT** add anything to the retrofit builder.
 */
internal val NoOpRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    /* no-op */
}
