package net.soldenia.android.ui.login

import android.net.ConnectivityManager
import android.webkit.WebView
import android.widget.Button
import net.soldenia.android.ui.error.NoNetworkErrorActivity
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun `the token that the login page hands back leads on to the main screen`() {
        // A user who accepted the terms on an earlier run, now logged off.
        Backend.signIn("returning")
        TokenService.invalidateAllTokens()
        SharedPrefService.removeFreeAccessToken()

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.login).performClick()
        val webView = login.findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl!!.replace("oauth_provider/", "oauth_provider/?login=returning")
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.request.url.resolve(it.header("Location")!!)!! }
        // What the WebView does with the page's redirect.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect.toString())

        assertEquals(MainActivity::class.java.name, nextStarted(login)?.component?.className)
    }

    @Test
    fun `offline, the no-network screen shows in place of the login page, and its retry loads the page`() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.login).performClick()
        val webView = login.findViewById<WebView>(R.id.webview)
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(NoNetworkErrorActivity::class.java.name to "about:blank", request.intent.component?.className to shadowOf(webView).lastLoadedUrl)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        val screen = Robolectric.buildActivity(NoNetworkErrorActivity::class.java, request.intent).setup().get()
        screen.findViewById<Button>(R.id.retry).performClick()
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals("${Backend.server.apiUrl}v1/user/oauth_provider/", shadowOf(webView).lastLoadedUrl)
    }
}
