/*
 * Checks that a user who has signed no terms is routed by the splash screen to
 * OnBoardingTermsActivity. Accepting all terms must open MainActivity and record the signature on
 * the test server. The access token is written where the login screen saves it, and the
 * profile-picker flag is set before the splash is built.
 */
package net.soldenia.android.ui.onboarding.terms

import android.provider.Settings
import android.view.View
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.SplashActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.await
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class OnBoardingTermsTest {

    @Test
    fun `missing terms open the terms screen, and signing them goes on to the main screen`() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The sign-in page's token of a user who has signed no term yet, saved as the login screen does.
        val accessToken = Backend.accessToken("newcomer")
        SharedPrefService.writeFreeAccessToken(accessToken)
        SharedPrefService.writeHasShownSelectProfileOnce(true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val termsIntent = nextStarted(splash)!!
        // The splash's first started activity must be the terms screen.
        assertEquals(OnBoardingTermsActivity::class.java.name, termsIntent.component?.className)

        val terms = Robolectric.buildActivity(OnBoardingTermsActivity::class.java, termsIntent).setup().get()
        // The accept button is awaited until it appears, once the terms have loaded.
        await { terms.findViewById<View>(R.id.button_accept_all_terms) }.performClick()

        assertEquals(MainActivity::class.java.name, nextStarted(terms)?.component?.className)
        // The server now holds the signed terms: the same sign-in is accepted.
        assertNotNull(runBlocking { UserRepository.loginOAuth(accessToken) })
    }
}
