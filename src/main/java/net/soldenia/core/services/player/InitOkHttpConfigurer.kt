package net.soldenia.core.services.player

import network.OkHttpClientBuilder

/**
 * Configuration for the initialization okHttp client, with a shorter connect timeout
 */
object InitOkHttpConfigurer : (OkHttpClientBuilder) -> Unit {
    override fun invoke(okHttpClient: OkHttpClientBuilder) {
        // Only the connect timeout is changed. Every other builder setting is left as it is.
        okHttpClient.connectTimeout = 3L
    }
}
