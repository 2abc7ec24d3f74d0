/*
 * Measures download bandwidth by streaming a fixed remote file and averaging per-second throughput
 * samples in kbit/s.
 */
package net.soldenia.core.repository

import config.CoreConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.IOException
import java.net.URL
import net.soldenia.core.services.providers.TimeProvider

object UtilsRepository {
    /**
     * Blocks the calling thread while reading. It returns 0 on an IOException or when no sample
     * was taken. Without a Job in the scope, the loop stops only at end of stream or at the
     * five-second cap.
     */
    fun speedTest(coroutineScope: CoroutineScope): Float {
        val chunkSize = 1_048_576 // 1MB
        val buffer = ByteArray(chunkSize)
        val speedTestUrl = URL(CoreConfig.url("http://box.example:8095/fixed/1G"))
        val startTime = TimeProvider.getCurrentTimeMillis()
        val timeDeltasMs = mutableListOf<Int>()
        var previousTimeDeltaS = -1
        // total bytes downloaded so far
        var readBytes = 0
        try {
            speedTestUrl.openStream().use {
                // Cancellation is checked before read, so a cancelled scope skips the next
                // blocking read.
                while (coroutineScope.coroutineContext[Job]?.isActive != false && it.read(buffer).also { readBytes += it } >= 0) {
                    val timeDeltaMs = (TimeProvider.getCurrentTimeMillis() - startTime).toInt()
                    val timeDeltaS = timeDeltaMs / 1000

                    // Samples at most once per new whole second, after more than one chunk. For
                    // example, 2,621,440 bytes at 2 s gives 2,621,440*8/2/1024 = 10240 kbit/s.
                    if (timeDeltaS > 0 && timeDeltaS != previousTimeDeltaS && readBytes > chunkSize) {
                        previousTimeDeltaS = timeDeltaS
                        // speed in kbit/s
                        timeDeltasMs.add((readBytes.toLong() * 8 / timeDeltaS / 1024).toInt())
                        if (timeDeltaS >= 5) {
                            // bound to 5 secs of download
                            break
                        }
                    }
                }
            }
        } catch (e: IOException) {
            return 0.0F
        }
        // average speed in kbit/s; 0 when no full second of download was sampled
        if (timeDeltasMs.isEmpty()) return 0.0F
        return timeDeltasMs.average().toFloat()
    }
}
