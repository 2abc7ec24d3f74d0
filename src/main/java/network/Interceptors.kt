/*
 * Four OkHttp interceptors, each changing a request or how it is sent before handing it on with
 * chain.proceed. They share no state. The order they are added to a client decides what each one
 * sees: an Accept header set by an earlier interceptor is kept by DefaultHeadersInterceptor, and a
 * body gzipped earlier is left alone by GzipRequestInterceptor.
 */
package network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/** Sets the User-Agent header of every request. */
class HeaderInterceptor(private val userAgent: String) : Interceptor {
    /**
     * header() replaces any User-Agent already on the request instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}

/** Asks for JSON unless the request names what it accepts. */
class DefaultHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An Accept the caller already set passes through unchanged.
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}

/** Tries a request again, up to [maxRetries] more times, when it fails with an IOException. */
class RetryInterceptor : Interceptor {
    /**
     * With the default of 2, a request is sent at most three times.
     */
    var maxRetries = 2

    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                // With maxRetries 2, attempt goes 1, 2, 3, and the third IOException is rethrown.
                // A canceled call rethrows at once. HTTP error responses are not exceptions, so
                // they are never retried.
                if (++attempt > maxRetries || chain.call().isCanceled()) throw e
            }
        }
    }
}

/** Sends request bodies gzip-compressed, with Content-Encoding: gzip. */
class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // Requests without a body, such as GET, and bodies that already declare an encoding go
        // through untouched, so nothing is compressed twice.
        if (body == null || request.header("Content-Encoding") != null) return chain.proceed(request)
        val gzipped = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()
            // The compressed size is unknown until the body is written, so -1 makes OkHttp send
            // the body chunked, without a Content-Length.
            override fun contentLength() = -1L
            override fun writeTo(sink: BufferedSink) {
                // Closing the gzip sink through use writes the gzip trailer; without it the stream
                // would be truncated.
                GzipSink(sink).buffer().use { body.writeTo(it) }
            }
        }
        return chain.proceed(
            request.newBuilder().header("Content-Encoding", "gzip").method(request.method, gzipped).build()
        )
    }
}
