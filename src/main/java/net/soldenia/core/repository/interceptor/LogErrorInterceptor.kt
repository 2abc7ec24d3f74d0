/*
 * Observes each call without changing it. Exceptions from the chain are logged and rethrown, and
 * any response outside 200..299 is logged before being returned.
 */
package net.soldenia.core.repository.interceptor

import android.util.Log
import logging.logError
import okhttp3.Interceptor
import okhttp3.Response

class LogErrorInterceptor : Interceptor {
    companion object {
        private const val TAG = "LogErrorInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.e(TAG, "HTTP error url ${request.url}", e)
            throw e
        }

        if (response.code !in 200..299) {
            val message = "HTTP response code ${response.code} on url ${response.request.url} with message ${response.message.ifEmpty { "" }}"
            // Codes 404 and 500 are logged with an attached exception. Every other non-2xx code,
            // for example 302 or 401, is logged with none.
            response.code.takeIf { it == 404 || it == 500 }?.let {
                logError(TAG, message, Exception(message))
            } ?: run {
                logError(TAG, message, null)
            }
        }

        return response
    }
}
