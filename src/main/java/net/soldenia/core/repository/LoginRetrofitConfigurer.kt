package net.soldenia.core.repository

import network.RetrofitBuilder
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Uses the login OkHttp client and adds Moshi as a converter factory.
 */
internal val LoginRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    client = RetrofitClient.loginOkHttpClient
    with(RetrofitClient) {
        // Wraps the shared RetrofitClient.moshi, so login bodies use the same adapters as other
        // calls.
        addConverterFactory(listOf(MoshiConverterFactory.create(moshi)))
    }
}
