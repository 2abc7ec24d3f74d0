/*
 * Runs one MockWebServer for the process, used by tests that set their own routes. Its dispatcher
 * records each request in requests and then answers with the current routes. The init block, which
 * runs the first time the object is used, points CoreConfig and RetrofitClient at the server.
 * reset swaps the routes, clears the record, invalidates tokens and sets AuthService to log in
 * through UserRepository.loginOAuth. The remaining helpers build URLs, success envelopes, unsigned
 * tokens and login answers.
 */
package net.soldenia.core

import android.util.Base64
import config.CoreConfig
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.TokenService
import net.soldenia.core.repository.UserRepository
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment

/**
 * One server for the test run: the app's clients are built once per process, pointed at it
 * through CoreConfig.serverUrl. Each test sets [routes] and reads [requests].
 */
object TestServer {
    /**
     * Filled on the server's thread and cleared by reset, so both lock on the list.
     */
    val requests = mutableListOf<RecordedRequest>()
    /**
     * Until a test sets routes, every request gets a 404.
     */
    var routes: (RecordedRequest) -> MockResponse = { MockResponse().setResponseCode(404) }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request is recorded before it is routed, even those answered with 404.
                synchronized(requests) { requests += request }
                return routes(request)
            }
        }
        // Starts on a free local port; url() gives its address.
        start()
    }

    init {
        val app = RuntimeEnvironment.getApplication()
        // The root URL with its trailing slash becomes the app's server URL.
        CoreConfig.serverUrl = server.url("/").toString()
        CoreConfig.appCacheDir = app.cacheDir
        CoreConfig.userAgent = "test"
        CoreConfig.liveManifestUrl = Pair("https://api.streaming.example/playlist/v1/live/<service_id>/1/live.mpd", "<service_id>")
        // Runs after the CoreConfig values above are set.
        RetrofitClient.init(false, "androidmobile", app.cacheDir, null)
    }

    /** Fresh routes and tokens; logins through the app's own login call. */
    fun reset(routes: (RecordedRequest) -> MockResponse) {
        this.routes = routes
        synchronized(requests) { requests.clear() }
        TokenService.invalidateAllTokens()
        // The login lambda calls the app's own login call with "access"; !! turns a failed login
        // into an exception.
        AuthService.init(RuntimeEnvironment.getApplication()) { UserRepository.loginOAuth("access")!! }
    }

    fun url(path: String) = server.url(path).toString()

    /**
     * Wraps result in the success envelope; result is inserted as written, so it must be valid
     * JSON itself.
     */
    fun ok(result: String) = MockResponse().setBody("""{"success":true,"result":$result}""")

    /**
     * Builds a token of three dot-separated parts: a fixed first part, the claims in Base64
     * without line breaks, and a fixed "sig". Only the claims vary.
     */
    fun jwt(claims: String): String =
        "e30." + Base64.encodeToString(claims.toByteArray(), Base64.NO_WRAP) + ".sig"

    /**
     * A login answer with the given token, no purchases, no profiles and a limit of 5 profiles.
     */
    fun login(token: String) = ok("""{"token":"$token","vod_purchases":[],"profiles":[],"max_profile_count":5}""")
}
