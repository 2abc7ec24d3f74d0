/*
 * Gives a Retrofit builder its own client, built from a builder seeded with the core OkHttp
 * client, with the login call timeout and the token and logging interceptors added.
 */
package net.soldenia.core.repository

import network.OkHttpClientBuilder as OkHttpBuilder
import network.RetrofitBuilder
import okhttp3.Interceptor

/**
 * Adds the token, and the logging interceptor.
 */
internal val BasicRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    client = with(RetrofitClient) {
        OkHttpBuilder(coreOkHttpClient).apply {
            callTimeout = WITH_LOGIN_TIMEOUT
            addInterceptors(
                listOf<Interceptor?>(
                    OqeeTokenInterceptor,
                    httpLoggingInterceptor
                )
            )
        }.build()
    }
}
