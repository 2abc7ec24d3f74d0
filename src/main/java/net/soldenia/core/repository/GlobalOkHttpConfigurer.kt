/*
 * Sets the Retrofit client to the global OkHttp client reconfigured by OkHttpClientConfigurer.
 */
package net.soldenia.core.repository

import network.RetrofitBuilder
import network.configureOkHttp

internal val GlobalOkHttpConfigurer: RetrofitBuilder.() -> Unit = {
    client = RetrofitClient.globalOkHttpClient.configureOkHttp(OkHttpClientConfigurer)
}
