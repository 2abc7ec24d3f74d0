/*
 * Checks that LogcatCrashHandler passes an uncaught exception on to the handler it was given as
 * the previous one. Firebase and Crashlytics are started by hand, because this test runs on a
 * plain Application.
 */
package logcat

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogcatCrashHandlerTest {

    @Test
    fun `a crash reaches the handler that was in place before`() {
        // Robolectric starts no provider before the Application: start the manifest's Firebase one,
        // then Crashlytics as the Application does.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "net.soldenia.androidmobilf.firebaseinitprovider")
        // Crashlytics is only started after the provider has initialised Firebase.
        FirebaseCrashlytics.getInstance()
        var handled: Throwable? = null
        val previous = Thread.UncaughtExceptionHandler { _, e -> handled = e }
        val crash = IllegalStateException("crash")

        LogcatCrashHandler(1000, 500, previous).uncaughtException(Thread.currentThread(), crash)

        // assertSame checks that the very same instance arrived, not an equal copy.
        assertSame(crash, handled)
    }
}
