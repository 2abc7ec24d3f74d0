/*
 * Configures an OkHttp client builder with the login call timeout, the shared cache, an ordered
 * interceptor list and a DRM request event listener factory.
 */
package net.soldenia.core.repository

import network.DefaultHeadersInterceptor
import network.HeaderInterceptor
import network.OkHttpClientBuilder as OkHttpBuilder
import network.RetryInterceptor
import net.soldenia.core.repository.interceptor.CacheSanitizerInterceptor
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import okhttp3.Interceptor
import config.AnalyticsTracker as Tracker

internal val OkHttpClientConfigurer: OkHttpBuilder.() -> Unit = {
    callTimeout = RetrofitClient.WITH_LOGIN_TIMEOUT
    cache = RetrofitClient.cache
    interceptors = mutableListOf<Interceptor>().apply {
        // The cache sanitizer is added only when a shared cache exists, and then it heads the
        // list.
        RetrofitClient.cache?.let { add(CacheSanitizerInterceptor(it)) }
        add(HeaderInterceptor(Tracker.userAgent))
        add(DefaultHeadersInterceptor())
        // The retry limit is set on the interceptor before it joins the list.
        RetryInterceptor().apply {
            maxRetries = 4
            add(this)
        }
        add(LogErrorInterceptor())
        add(RightsInterceptor)
    }.toList()
    eventListenerFactory = DrmRequestEventListener.FACTORY
}
