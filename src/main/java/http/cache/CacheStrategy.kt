package http.cache

import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_NOT_AUTHORITATIVE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_REQ_TOO_LONG
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.StatusLine

class CacheStrategy(val request: Request, val response: Response,) {
    companion object {
        /**
         * Returns true only for the listed status codes, and only when b is false on both the
         * response and the request cache control; every other code returns false.
         */
        fun isCacheable(response: Response, request: Request): Boolean {
            // Always go to network for uncacheable response codes (RFC 7231 section 6.1),
            // This implementation doesn't support caching partial content.
            when (response.code) {
                HTTP_OK, HTTP_NOT_AUTHORITATIVE, HTTP_NO_CONTENT, HTTP_MULT_CHOICE,
                HTTP_MOVED_PERM, HTTP_NOT_FOUND, HTTP_BAD_METHOD, HTTP_GONE,
                HTTP_REQ_TOO_LONG, HTTP_NOT_IMPLEMENTED, StatusLine.HTTP_PERM_REDIRECT -> {
                    // These codes can be cached unless headers forbid it.
                }

                // Temporary redirects are cacheable only with an Expires header, isPublic or isPrivate set,
                // or maxAgeSeconds differing from -1; otherwise false is returned at once.
                HTTP_MOVED_TEMP, StatusLine.HTTP_TEMP_REDIRECT -> {
                    if (response.header("Expires") != null ||
                        response.cacheControl.maxAgeSeconds != -1
                        || response.cacheControl.isPublic ||
                        response.cacheControl.isPrivate) {
                        // These codes can only be cached with the right response headers.
                    } else {
                        return false
                    }
                }

                else -> return false
            }

            // Neither the response's nor the request's cache control may forbid caching.
            return !response.cacheControl.noStore && !request.cacheControl.noStore
        }
    }

}
