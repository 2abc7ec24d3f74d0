package network

import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Builds an [OkHttpClient], from scratch or from [base] (sharing its pool and dispatcher).
 * Timeouts are in seconds; those left null keep the base client's values.
 */
class OkHttpClientBuilder(private val base: OkHttpClient? = null) {
    var callTimeout: Long? = null
    var connectTimeout: Long? = null
    var readTimeout: Long? = null
    var writeTimeout: Long? = null
    var cache: Cache? = null
    var interceptors: List<Interceptor> = emptyList()
    var networkInterceptors: List<Interceptor> = emptyList()
    var eventListenerFactory: EventListener.Factory? = null

    fun addConnectTimeout(seconds: Long) = apply { connectTimeout = seconds }
    fun addReadTimeout(seconds: Long) = apply { readTimeout = seconds }
    fun addWriteTimeout(seconds: Long) = apply { writeTimeout = seconds }
    fun addCache(cache: Cache?) = apply { this.cache = cache }

    /** Null entries (an interceptor not set up) are skipped. */
    fun addInterceptors(list: List<Interceptor?>) = apply { interceptors = interceptors + list.filterNotNull() }
    fun interceptors(list: List<Interceptor?>) = addInterceptors(list)
    fun addNetworkInterceptors(list: List<Interceptor?>) = apply { networkInterceptors = networkInterceptors + list.filterNotNull() }

    fun build(): OkHttpClient = (base?.newBuilder() ?: OkHttpClient.Builder()).apply {
        callTimeout?.let { callTimeout(it, TimeUnit.SECONDS) }
        connectTimeout?.let { connectTimeout(it, TimeUnit.SECONDS) }
        readTimeout?.let { readTimeout(it, TimeUnit.SECONDS) }
        writeTimeout?.let { writeTimeout(it, TimeUnit.SECONDS) }
        cache?.let { cache(it) }
        interceptors.forEach { addInterceptor(it) }
        networkInterceptors.forEach { addNetworkInterceptor(it) }
        eventListenerFactory?.let { eventListenerFactory(it) }
    }.build()
}

/** A copy of this client changed by [block]. */
fun OkHttpClient.configureOkHttp(block: (OkHttpClientBuilder.() -> Unit)?): OkHttpClient =
    OkHttpClientBuilder(this).apply { block?.invoke(this) }.build()
