/*
 * Retries a call once when OkHttp throws an IllegalArgumentException whose message contains the
 * target text, treating it as a corrupted cache entry. The entry for the request URL is removed
 * from the cache first, and the retry happens only if an entry was actually removed. Any other
 * failure, or a failure with no matching entry, is rethrown unchanged.
 */
package net.soldenia.core.repository.interceptor

import logging.logError
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class CacheSanitizerInterceptor(
    private val cache: Cache,
) : Interceptor {
    private companion object {
        const val TAG = "CacheSanitizerInterceptor"
        const val TARGET_ERROR = "Expected URL scheme"
    }

    private fun tryEvictCorruptedCacheEntry(httpUrl: HttpUrl, e: Throwable): Boolean {
        val url = httpUrl.toString()
        val urls = cache.urls()
        var evicted = false
        // Whole URL strings are compared, and break stops at the first match, so at most one entry
        // is removed per call.
        while (urls.hasNext()) {
            if (urls.next() == url) {
                urls.remove()
                evicted = true
                break
            }
        }

        logError(
            TAG,
            "Detected corrupted cache entry for url <${url}>. Was evicted from cache: $evicted.",
            e
        )
        return evicted
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return try {
            chain.proceed(request)
        } catch (e: IllegalArgumentException) {
            if (e.message?.contains(TARGET_ERROR, ignoreCase = true) == true &&
                tryEvictCorruptedCacheEntry(request.url, e)
            ) {
                // The request is retried only once, and a second failure here propagates to the
                // caller.
                chain.proceed(request)
            } else {
                throw e
            }
        }
    }
}
