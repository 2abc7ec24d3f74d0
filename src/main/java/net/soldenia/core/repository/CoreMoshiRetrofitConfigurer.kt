package net.soldenia.core.repository

import network.RetrofitBuilder
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Uses the core OkHttp client and adds Moshi as a converter factory.
 */
internal val CoreMoshiRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    client = RetrofitClient.coreOkHttpClient
    with(RetrofitClient) {
        // Unlike LoginRetrofitConfigurer, this uses coreOkHttpClient and adds no timeout or
        // interceptors here.
        addConverterFactory(listOf(MoshiConverterFactory.create(moshi)))
    }
}
