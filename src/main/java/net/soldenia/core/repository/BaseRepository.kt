/*
 * Wraps Retrofit suspend calls so that failures come back as null or a thrown ApiException instead
 * of raw exceptions. safeApiCall runs the call through safeApiResult, which retries HTTP 504 and
 * 408 responses and socket timeouts with capped exponential backoff and turns every failure into
 * Result.Error. Unless the call is flagged as auth, DRM or no-forced-logout, interceptGlobalError
 * then reads the error code in the decoded body. Terms, profile and account codes trigger
 * AuthService actions and yield null. An expired_token code makes TokenService invalidate tokens
 * and replays the same block once.
 */
package net.soldenia.core.repository

import android.util.Log
import logging.logError
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.delay
import retrofit2.Response as RetrofitResponse
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import net.soldenia.core.repository.model.ResponseWithoutContent
import net.soldenia.core.repository.model.Result
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.TokenService
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Contains suspend api call wrapper and error interceptors (like expired token handling).
 * Errors are also exposed across the app by sending broadcast messages.
 */
open class BaseRepository {

    private companion object {
        const val TAG = "BaseRepository"
    }

    private suspend fun <T> interceptGlobalError(
        response: T?,
        safeApiBlock: suspend () -> RetrofitResponse<out T>,
        tag: String
    ): T? {
        // A Response whose result is non-null counts as a success even if it also carries an
        // error, and a null error of either kind returns the response untouched.
        val error = when (response) {
            is ResponseWithoutContent -> response.error
            is Response<*> -> {
                if (response.result == null) {
                    response.error
                    // response with no error and no result should be considered as a success anyway
                } else null
            }
            else -> null
        } ?: return response // no error, proceed!

        Log.i(TAG, "Error code ${error.code} & msg: ${error.msg}, maybe we have to handle it ?")

        // The interceptors are checked in a fixed order, terms, then profile, then account, then
        // token, and the first match wins, so a code is never handled twice.
        if (interceptTermsError(error)) {
            Log.i(TAG, "Error, Terms error handle")
            return null
        }
        if (interceptProfileError(error)) {
            Log.i(TAG, "Error, Profile error handle")
            return null
        }
        if (interceptAccountError(error)) {
            Log.i(TAG, "Error, Account Error handle")
            return null
        }
        // A null from the token retry, whether the code was not expired_token or the replay
        // failed, falls through, and the original error response is returned.
        interceptExpiredTokenError(error, safeApiBlock, tag)?.let {
            Log.i(TAG, "Error, Token error handle")
            return it
        }
        return response
    }

    private fun interceptAccountError(error: ResponseError): Boolean {
        return if (
            error.code == "no_rights" ||
            error.code == "no_tv_option" ||
            error.code == "suspended_account" ||
            error.code == "closed_account"
        ) {
            // All four codes share one broadcast carrying the code, while unauthorized_tv_plan
            // gets its own broadcast with no argument.
            AuthService.broadcastAccountError(error.code)
            true
        } else if (error.code == "unauthorized_tv_plan") {
            AuthService.broadcastUnauthorizedTvPlan()
            true
        } else false
    }

    private suspend fun interceptProfileError(error: ResponseError): Boolean {
        return if (
            error.code == "profile_not_found" ||
            error.code == "invalid_token"
        ) {
            // Logout runs before the profile reload, so the reload and its broadcast happen with
            // the session already cleared.
            AuthService.logout()
            AuthService.reloadProfileAndSendErrorBroadcast()
            true
        } else false
    }

    private fun interceptTermsError(error: ResponseError): Boolean {
        // This returns true even when missingTerms is null, so the response is swallowed without
        // any broadcast.
        return if (error.code == "missing_terms_validation_v2") {
            Log.d(TAG, "Error is missing terms")
            error.missingTerms?.let {
                Log.d(TAG, "Extract error data $it")
                AuthService.sendTermsValidationBroadcast(it)
            }
            true
        } else false
    }

    private suspend fun <T> interceptExpiredTokenError(
        error: ResponseError,
        safeApiBlock: suspend () -> RetrofitResponse<out T>,
        tag: String
    ): T? {
        if (error.code == "expired_token") {
            TokenService.invalidateAllTokens()
            Log.d(TAG, "Error, Token invalidated, retry")
            // The replay goes through safeApiResult rather than safeApiCall, so a second
            // expired_token is not intercepted again and cannot loop.
            return when (val result = safeApiResult(safeApiBlock)) {
                is Result.Success -> result.data
                is Result.Error -> {
                    Log.w(TAG, "${result.exception} - $tag")
                    null
                }
            }
        }
        return null
    }

    private fun shouldRetry(errorCode: Int): Boolean {
        // These errors can be retried a few times
        return listOf(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, HttpURLConnection.HTTP_CLIENT_TIMEOUT).contains(
                errorCode
        )
    }

    private suspend fun <T> safeApiResult(
        block: suspend () -> RetrofitResponse<out T>,
        retries: Int = 3,
        initialDelay: Long = 100,
        maxDelay: Long = 1000,
        backoffFactor: Double = 2.0
    ): Result<T?> {
        var response: RetrofitResponse<out T>? = null
        // With the defaults the waits are 100 ms and then 200 ms between attempts, and the
        // doubling is capped at maxDelay, as in 800 then 1000 then 1000.
        var currentDelay = initialDelay
        for (attempt in 1..retries) {
            try {
                response = block.invoke()
                // When the code is retryable, the response is kept, so the last attempt's response
                // is the one reported.
                if (response.isSuccessful || !shouldRetry(response.code())) {
                    break
                }
            } catch (socketTimeoutException: SocketTimeoutException) {
                // This catch must come before the IOException one, because SocketTimeoutException
                // is an IOException and would otherwise never be retried.
                if (attempt == retries) {
                    return Result.Error(exception = socketTimeoutException)
                }
                Log.w(TAG, "safeApiResult socketTimeoutException, can retry. Attempt $attempt/$retries")
            } catch (exception: IOException) {
                return Result.Error(exception = exception)
            } catch (jsonDataException: JsonDataException) {
                return Result.Error(exception = jsonDataException)
            }
            delay(currentDelay)
            currentDelay = (currentDelay * backoffFactor).toLong().coerceAtMost(maxDelay)
        }
        // If retries is zero or less, the loop never runs, response stays null, and
        // buildErrorResult gets null.
        return if (response != null && response.isSuccessful) {
            Result.Success(response.body())
        } else {
            buildErrorResult(response)
        }
    }

    private fun <T: Any?> buildErrorResult(response: RetrofitResponse<out T>?): Result.Error {
        val responseCode = response?.code()
        // With a null response this concatenates to the text "null null", because String?.plus
        // renders null as "null".
        val message = responseCode?.toString() + " " + response?.message()
        val httpError = HttpError(
            code = response?.code(),
            statusMessage = response?.message(),
            urlCall = response?.raw()?.request?.url?.toString(),
            bodyMsg = response?.errorBody()?.string(),
            message = message
        )
        return Result.Error(exception = httpError)
    }

    /**
     * Safe api call exposed for suspend calls.
     */
    suspend fun <T> safeApiCall(
        call: suspend () -> RetrofitResponse<out T>,
        errorMessage: String,
        throw500: Boolean = false,
        authCall: Boolean = false,
        isDrmRequest: Boolean = false,
        doNotForceLogout: Boolean = false,
    ): T? {
        val block = call
        val tag = errorMessage
        // An UnknownHostException reaches this point as an IOException captured by safeApiResult.
        val data = when (val result = safeApiResult(block)) {
            is Result.Success -> result.data
            is Result.Error -> {
                Log.w(TAG, "${result.exception} - $tag")
                logError(
                    javaClass.simpleName,
                    "safeApiCall: call failed",
                    result.exception
                )
                // The no-network broadcast takes precedence, so with throw500 set an unknown host
                // still returns null and is not thrown.
                if (result.exception is UnknownHostException) {
                    AuthService.broadcastNoNetworkError()
                } else if (throw500 ) {
                    throw ApiException(
                        message = result.exception.message,
                        cause = result.exception
                    )
                }
                null
            }
        }
        // On failure data is null, which matches no response type, so the global interceptors pass
        // it through unchanged. Login, rights and DRM calls hand their errors to the caller.
        return if (authCall || isDrmRequest || doNotForceLogout) data else interceptGlobalError(data, block, tag)
    }

}
