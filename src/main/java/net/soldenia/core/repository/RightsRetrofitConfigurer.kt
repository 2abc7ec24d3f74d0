/*
 * Gives a Retrofit builder its own client, built from a builder seeded with the core OkHttp
 * client, with the login call timeout and the token, rights, profile and logging interceptors
 * added.
 */
package net.soldenia.core.repository

import network.OkHttpClientBuilder as OkHttpBuilder
import network.RetrofitBuilder
import okhttp3.Interceptor

/**
 * Adds the token, rights interceptor, profile interceptor, and the logging interceptor.
 */
internal val RightsRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    client = with(RetrofitClient) {
        OkHttpBuilder(coreOkHttpClient).apply {
            callTimeout = WITH_LOGIN_TIMEOUT
            addInterceptors(
                listOf<Interceptor?>(
                    OqeeTokenInterceptor,
                    RightsInterceptor,
                    profileInterceptor,
                    httpLoggingInterceptor
                )
            )
        }.build()
    }
}
