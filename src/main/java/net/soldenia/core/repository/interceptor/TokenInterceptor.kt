/*
 * Base for interceptors that attach a token header, whose name and value come from getHeader.
 * Before sending, an expired token is refreshed while holding a lock on the token. A 401 or 403
 * reply invalidates and refreshes the token, and the request is then sent once more. Refresh
 * failures are not thrown but returned as a local 418 response carrying the error text.
 */
package net.soldenia.core.repository.interceptor

import android.util.Log
import logging.logError
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ApiToken
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

private const val TAG = "TokenInterceptor"

abstract class TokenInterceptor(val token: ApiToken) : Interceptor {
    abstract fun getHeader(): Pair<String, String?>

    private fun buildErrorResponse(request: Request, s: String) = Response.Builder().code(418)
        .message(s)
        .protocol(Protocol.HTTP_1_1)
        .request(request)
        .body("".toResponseBody("application/json; charset=utf-8".toMediaType()))
        .build()

    private fun logAndBuildErrorResponse(request: Request, s: String, e: ApiException? = null): Response {
        Log.e(TAG, s, e)
        // For suspended_account and payment_refused, the message is just the bare code. With no
        // exception, the text is used as is. Otherwise, the exception is appended in parentheses.
        val response = when (e?.code) {
            "suspended_account", "payment_refused" -> e.code
            null -> s
            else -> "$s ($e)"
        }

        return buildErrorResponse(request, response)
    }

    private fun requestWithTokenHeader(request: Request): Request {
        val headerInfo = getHeader()
        return request.newBuilder().also { b ->
            headerInfo.second?.let { b.header(headerInfo.first, it) }
                ?: logError(TAG, "No value for token ${headerInfo.first} ...")
        }.build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Locking on the shared token stops concurrent calls from refreshing it at the same time.
        synchronized(token) {
            if (token.isExpired()) {
                Log.i(TAG, "need to refresh expired token ${token.name} for ${request.url}")
                try {
                    token.refresh()
                } catch (e: ApiException) {
                    return logAndBuildErrorResponse(request, "failed to refresh token ${token.name} after it expired", e)
                }
            }
        }

        return chain.proceed(requestWithTokenHeader(request)).let {
            if ((it.code == 403) || (it.code == 401)) {
                Log.w(TAG, "unexpected response code ${it.code} while token is supposed to be valid")
                Log.d(TAG, "Close response, we will not use it anymore")
                // The rejected response is closed because it is discarded before the retry.
                it.close()
                synchronized(token) {
                    token.invalidate()
                    try {
                        token.refresh()
                    } catch (e: ApiException) {
                        return logAndBuildErrorResponse(request, "failed to refresh token ${token.name} after it was invalidated", e)
                    }
                }
                chain.proceed(requestWithTokenHeader(request))
            } else {
                it
            }
        }
    }
}
