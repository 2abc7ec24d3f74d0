/*
 * Exercises sign-in against the test Backend. signIn clicks the login button and takes the URL the
 * WebView last loaded. It asks that page for a named user without following redirects, then hands
 * the Location target to the WebView client. Each test follows the activities started in turn via
 * nextStarted, ending in MainActivity or the terms and profile screens. One test removes the
 * active network to go through the no-network screen and back to the login page.
 */
package net.soldenia.android.ui.login

import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.ui.error.NoNetworkErrorActivity
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.SplashActivity
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity
import net.soldenia.android.ui.onboarding.terms.OnBoardingTermsActivity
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
import testing.await
import testing.holderAt
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Signs [name] in on the [login] screen's page, handing its redirect on as the WebView does. */
    private fun signIn(login: LoginActivity, name: String) {
        login.findViewById<View>(R.id.login).performClick()
        val webView = login.findViewById<WebView>(R.id.webview)
        // The login name is added as a query after the provider path, for example
        // ".../oauth_provider/" becomes ".../oauth_provider/?login=returning". The !! fails the
        // test if no page was loaded.
        val page = shadowOf(webView).lastLoadedUrl!!.replace("oauth_provider/", "oauth_provider/?login=$name")
        // Redirects are not followed, so the response's Location header, resolved against the
        // request URL, is the target the app's client must handle. The response is closed by use.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.request.url.resolve(it.header("Location")!!)!! }
        // Robolectric's WebView does not navigate, so the client's override is called by hand with
        // the redirect URL, as the real WebView would call it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect.toString())
    }

    @Test
    fun `the token that the login page hands back leads on to the main screen`() {
        // A user who accepted the terms on an earlier run, now logged off.
        Backend.signIn("returning")
        // Dropping the stored tokens keeps the account known to the server but leaves the app
        // signed out, so the login screen has to obtain a new token.
        TokenService.invalidateAllTokens()
        SharedPrefService.removeFreeAccessToken()

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        signIn(login, "returning")

        assertEquals(MainActivity::class.java.name, nextStarted(login)?.component?.className)
    }

    @Test
    fun `offline, the no-network screen shows in place of the login page, and its retry loads the page`() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored once the no-network screen is
        // reached.
        val online = connectivity.activeNetworkInfo
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.login).performClick()
        val webView = login.findViewById<WebView>(R.id.webview)
        // The no-network screen is started for a result, which is how the login screen learns it
        // may reload the page.
        val request = shadowOf(login).nextStartedActivityForResult
        // While offline, the WebView is left on about:blank rather than the sign-in page.
        assertEquals(NoNetworkErrorActivity::class.java.name to "about:blank", request.intent.component?.className to shadowOf(webView).lastLoadedUrl)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // The screen is built from the very intent the login screen sent. Its result is then
        // passed back by hand with receiveResult, because the two activities are built separately.
        val screen = Robolectric.buildActivity(NoNetworkErrorActivity::class.java, request.intent).setup().get()
        screen.findViewById<Button>(R.id.retry).performClick()
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // After the result, the page reloads from the provider path under the backend's API base
        // URL.
        assertEquals("${Backend.server.apiUrl}v1/user/oauth_provider/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun `a new user's channels of the base pack are open after signing in, the terms and the first profile`() {
        // An animator scale of 0 makes animations end at once, so views the screens reveal by
        // animation are in place without waiting.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // As the start command goes: the splash loads the channels before any sign-in.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Each screen is built from the intent the one before it started, following the real path
        // from splash to main screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted(splash)).setup().get()
        signIn(login, "newcomer")
        val terms = Robolectric.buildActivity(OnBoardingTermsActivity::class.java, nextStarted(login)).setup().get()
        await { terms.findViewById<View>(R.id.button_accept_all_terms) }.performClick()
        val first = Robolectric.buildActivity(MainActivity::class.java, nextStarted(terms)).setup().get()
        val picker = Robolectric.buildActivity(SelectStartProfileActivity::class.java, nextStarted(first)).setup().get()
        // The first profile row is awaited until it is bound, then clicked to finish onboarding.
        await { picker.findViewById<RecyclerView>(R.id.profiles).findViewHolderForAdapterPosition(0)?.itemView }.performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(picker)).setup().get()
        val lives = main.findViewById<RecyclerView>(R.id.homeLives)
        // The live list fills from background loads; wait until it has any item before reading
        // rows.
        idleUntil { (lives.adapter?.itemCount ?: 0) > 0 }
        // Channel 3 is in the account's base pack.
        val third = lives.holderAt(2) as LiveViewHolder
        assertEquals("3" to false, third.channelNumber.text.toString() to third.lockCorner.isVisible)
    }
}
