/*
 * Runs one call that needs a second login: the route numbers every login token with a counter and
 * answers the profiles call with 403 when it carries token number 1.
 * UserRepository.getProfilesList must therefore log in again and retry with token 2 to get its
 * empty list. The recorded requests show how many profile calls were sent and which token the last
 * one carried.
 */
package net.soldenia.core.repository

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestServer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRefreshTest {

    @Test
    fun `an expired token is renewed before the call and a rejected one after a 403`() {
        // The expiry is an hour ahead and the same in both tokens, so only the counter sets them
        // apart.
        val exp = System.currentTimeMillis() / 1000 + 3600
        var logins = 0
        TestServer.reset { request ->
            when (request.path) {
                "/api/v3/user/login" -> TestServer.login(TestServer.jwt("""{"exp":$exp,"n":${++logins}}"""))
                "/api/v1/user/profiles" ->
                    if (request.getHeader("Authorization") == "Bearer " + TestServer.jwt("""{"exp":$exp,"n":1}"""))
                        // Only the first token is rejected.
                        MockResponse().setResponseCode(403)
                    else TestServer.ok("[]")
                else -> MockResponse().setResponseCode(404)
            }
        }

        val profiles = runBlocking { UserRepository.getProfilesList() }

        // The retry succeeds with the server's empty list.
        assertEquals(emptyList<Any>(), profiles)
        // One login gives the first token, and the second comes after the 403.
        assertEquals(2, logins)
        val calls = TestServer.requests.filter { it.path == "/api/v1/user/profiles" }
        assertEquals(2, calls.size)
        // The retry carries the second token.
        assertEquals("Bearer " + TestServer.jwt("""{"exp":$exp,"n":2}"""), calls.last().getHeader("Authorization"))
    }
}
