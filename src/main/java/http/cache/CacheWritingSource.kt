package http.cache

import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.discard

internal class CacheWritingSource(
    private val source: BufferedSource,
    private val cacheRequest: CacheRequest,
    private val cacheSink: BufferedSink,
) : Source {
    /**
     * Ensures the cache entry is finished or aborted at most once, whichever of read failure, end
     * of stream or close happens first.
     */
    private var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            // source.read appends to sink, so the new bytes sit at its end: with 100 bytes in sink
            // after reading 30, they start at offset 70.
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                cacheRequest.abort() // Failed to write a complete cache response.
            }
            throw e
        }

        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                cacheSink.close() // The cache response is complete!
            }
            return -1
        }

        // Mirror the bytes just read into the cache sink.
        sink.copyTo(cacheSink.buffer, sink.size - bytesRead, bytesRead)
        cacheSink.emitCompleteSegments()
        return bytesRead
    }

    @Throws(IOException::class)
    override fun timeout(): Timeout {
        return source.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // Closing before end of stream aborts the partial cache entry unless the discard call, given
        // a 100 ms limit, returns true.
        if (!closed
            && !discard(DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
            closed = true
            cacheRequest.abort()
        }
        // The upstream source is closed in every case.
        source.close()
    }

    companion object {
        private const val DISCARD_STREAM_TIMEOUT_MILLIS = 100
    }
}
