// Host code for the README's start command (not a test): starts the app the way Android would, from
// the manifest's launcher, against the backend replacement (stubs/backend) on loopback, and follows
// it from screen to screen. For each screen it prints the texts shown and saves a picture under
// target/screens (Robolectric's native graphics). Where the app shows the sign-in page, it does what
// the WebView would: it loads the page and hands the redirect to the app's WebViewClient. On the
// terms screen it accepts them all and on the profile picker it starts with the first profile, as
// a new user would; it stops at the main screen.
package net.soldenia.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity
import net.soldenia.android.ui.onboarding.terms.OnBoardingTermsActivity
import net.soldenia.androidmobilf.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A crash on another thread is printed here; the app's own handler would end the process.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("Crash on ${thread.name}:"); e.printStackTrace(System.out) }
        // As on a device whose animations are off: the splash doesn't wait for its animation.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        var step = 0
        while (intent != null && step < 8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            step++
            // The main screen's tab fills in from the server.
            repeat(if (activity is MainActivity) 6 else 1) { settle() }
            show(activity, step)
            if (activity is MainActivity && !activity.isFinishing) break
            signInIfAsked(activity)
            answer(activity)
            intent = shadowOf(activity).nextStartedActivity
            repeat(100) { if (intent == null) { settle(); intent = shadowOf(activity).nextStartedActivity } }
        }
        println("Reached: step $step")
    }

    /** Lets the main looper and the app's background work run for a while. */
    private fun settle() {
        repeat(5) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
    }

    /** As a new user would: accept all the terms, or start with the first profile. */
    private fun answer(activity: Activity) {
        if (activity !is OnBoardingTermsActivity && activity !is SelectStartProfileActivity) return
        repeat(20) {
            activity.findViewById<View>(R.id.button_accept_all_terms)?.let { it.performClick(); return }
            activity.findViewById<RecyclerView>(R.id.profiles)?.findViewHolderForAdapterPosition(0)?.let { it.itemView.performClick(); return }
            settle()
        }
    }

    private fun show(activity: Activity, step: Int) {
        val root = activity.window.decorView
        println("== Screen $step: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(step, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: $file")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The WebView of a sign-in screen: load its page as a browser would and follow the redirect. */
    private fun signInIfAsked(activity: Activity) {
        val webView = find(activity.window.decorView) ?: return
        activity.findViewById<View>(R.id.login)?.performClick()
        val page = shadowOf(webView).lastLoadedUrl ?: return
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = connection.getHeaderField("Location") ?: return
        println("   sign-in page redirects to $redirect")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, URL(URL(page), redirect).toString())
    }

    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
