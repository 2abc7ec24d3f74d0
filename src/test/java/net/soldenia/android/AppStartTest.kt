/*
 * Starts SplashActivity with a saved sign-in and checks which screen it opens next. It names no
 * application in @Config, unlike the rule tests, so the app's own setup runs.
 */
package net.soldenia.android

import android.provider.Settings
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.SplashActivity
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun `with a saved session the launcher leads to the main screen`() {
        // The state an earlier run leaves: signed in, the profile picker already shown once.
        Backend.signIn("saved")
        // With this flag set, the profile picker counts as already shown.
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        // A zero animator duration scale makes Android animators finish at once.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // nextStarted gives the intent the splash started. If it started none, the comparison is
        // made against null and fails.
        assertEquals(MainActivity::class.java.name, nextStarted(splash)?.component?.className)
    }
}
