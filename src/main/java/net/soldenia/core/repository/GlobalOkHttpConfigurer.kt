package net.soldenia.core.repository

import httpbuilder.RetrofitBuilder
import httpext.configureOkHttp

/**
 * Applies OkHttpClientConfigurer to globalOkHttpClient, including its cache, retries and
 * interceptors.
 */
internal val GlobalOkHttpConfigurer: RetrofitBuilder.() -> Unit = {
    client = RetrofitClient.globalOkHttpClient.configureOkHttp(OkHttpClientConfigurer)
}
