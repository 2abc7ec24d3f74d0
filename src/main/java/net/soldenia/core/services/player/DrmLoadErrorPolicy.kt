package net.soldenia.core.services.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.HttpError
import java.io.IOException
import kotlin.math.min

/**
 * Retries DRM requests failing with a 5xx HTTP error or an I/O error,
 * with a delay growing with the error count.
 */
class DrmLoadErrorPolicy : DefaultLoadErrorHandlingPolicy() {
    companion object {
        // List of error code which can trigger a retry
        private val RETRY_ERROR_CODE = (500..599)
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        // the DRM exceptions wrap the ApiException, which wraps the HTTP error
        val apiException = loadErrorInfo.exception.cause as? ApiException
        // Null when the cause is not an ApiException, so that case falls through to no retry.
        val httpError = apiException?.cause
        val errorCount = loadErrorInfo.errorCount
        val dataType = loadErrorInfo.mediaLoadData.dataType
        val delayMs = when (httpError) {
            is HttpError -> {
                if (httpError.code in RETRY_ERROR_CODE) {
                    // Quadratic backoff capped at 5000 ms. Error counts 1, 2, 3 and 4 give 500,
                    // 2000, 4500 and 5000 ms.
                    min(errorCount * errorCount * 500L, 5000L)
                } else {
                    // HTTP errors outside 500..599, such as 4xx, are never retried.
                    C.TIME_UNSET
                }
            }
            is IOException -> {
                // I/O errors use the same backoff as 5xx responses.
                min(errorCount * errorCount * 500L, 5000L)
            }
            else -> {
                C.TIME_UNSET
            }
        }
        // TIME_UNSET means no retry, so that log line leaves out the try count.
        val message = if (delayMs == C.TIME_UNSET) {
            "DRM getRetryDelayMsFor " +
                    "dataType = [${dataType}], " +
                    "exception = [${apiException}], no retry"
        } else {
            "DRM getRetryDelayMsFor " +
                    "dataType = [${dataType}], " +
                    "exception = [${apiException}], " +
                    "try = [${errorCount}/${getMinimumLoadableRetryCount(dataType)}] " +
                    "=> delay = ${delayMs}ms"
        }
        IDashPlayer.logWarning(message)

        return delayMs
    }

    override fun onLoadTaskConcluded(l: Long) {
        // unused
    }
}
