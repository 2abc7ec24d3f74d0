/*
 * Points a Retrofit builder at the core OkHttp client and registers a Moshi converter built from
 * the shared moshi instance.
 */
package net.soldenia.core.repository

import network.RetrofitBuilder
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Same as [CoreMoshiRetrofitConfigurer].
 */
internal val AltCoreMoshiRetrofitConfigurer: RetrofitBuilder.() -> Unit = {
    client = RetrofitClient.coreOkHttpClient
    with(RetrofitClient) {
        addConverterFactory(listOf(MoshiConverterFactory.create(moshi)))
    }
}
