/*
 * Adds the shared AuthToken as a bearer Authorization header to each request passing through this
 * OkHttp interceptor. If the token is expired, the chain is cut short with a locally built 403
 * response, so no network call is made. If the token is missing or empty, an IOException is thrown
 * instead.
 */
package net.soldenia.stats.repository.interceptor

import android.util.Log
import java.io.IOException
import net.soldenia.stats.token.AuthToken
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal object AuthTokenInterceptor : Interceptor {
    private const val TAG = "AuthTokenInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        return when {
            // Expiry is checked first, so an expired token gives the synthetic 403 even when its
            // value is empty.
            AuthToken.isExpired() -> logAndBuildErrorResponse(
                originalRequest,
                "Token is expired"
            )
            // Retrofit reports the thrown IOException as a failed call rather than as a response.
            AuthToken.value.isNullOrEmpty() -> throw IOException("Missing authentication bearer in RetrofitClient.")
            else -> {
                val newRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer ${AuthToken.value}")
                    .build()
                chain.proceed(newRequest)
            }
        }
    }

    private fun buildErrorResponse(request: Request, message: String): Response {
        // The error message becomes the status text, and the body is empty but typed as JSON.
        return Response.Builder()
            .code(403)
            .message(message)
            .protocol(Protocol.HTTP_2)
            .request(request)
            .body("".toResponseBody("application/json; charset=utf-8".toMediaType()))
            .build()
    }

    private fun logAndBuildErrorResponse(request: Request, message: String): Response {
        Log.e(TAG, message)
        return buildErrorResponse(request, message)
    }
}
