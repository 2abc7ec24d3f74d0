/*
 * Retry policy for media loads. Unknown host, connection failure, parse failure, missing file and
 * unexpected loader errors get C.TIME_UNSET, which the ExoPlayer base policy treats as no retry.
 * Any other error is retried after a delay that grows with the square of the error count. Each
 * decision is logged as a warning.
 */
package net.soldenia.core.services.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.math.min

/**
 * Custom [LoadErrorHandlingPolicy] to apply different retry delays based on the error
 */
class DashLoadErrorPolicy : DefaultLoadErrorHandlingPolicy() {
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        val errorCount = loadErrorInfo.errorCount
        val dataType = loadErrorInfo.mediaLoadData.dataType
        val delayMs = when (exception) {
            is UnknownHostException,
            is ConnectException,
            is ParserException,
            is FileNotFoundException,
            is Loader.UnexpectedLoaderException -> {
                C.TIME_UNSET
            }
            else -> {
                // For example, an error count of 1 gives 500 ms, 2 gives 2000 ms and 3 gives 4500
                // ms. From 4 on, the delay is capped at 5000 ms.
                min(errorCount * errorCount * 500L, 5000L)
            }
        }
        IDashPlayer.logWarning("getRetryDelayMsFor $dataType, $exception, error_count: $errorCount ==> $delayMs")
        return delayMs
    }

    override fun onLoadTaskConcluded(l: Long) {
        // unused
    }
}
