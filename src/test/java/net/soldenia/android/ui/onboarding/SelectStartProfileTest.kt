/*
 * Checks that an account with two profiles is sent from the splash screen to the profile picker.
 * Picking the second profile must open MainActivity and store that profile as the current one. The
 * extra profile is created through ProfilesService inside runBlocking before the splash is built.
 */
package net.soldenia.android.ui.onboarding

import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.SplashActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.await
import testing.nextStarted
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class SelectStartProfileTest {

    @Test
    fun `several profiles lead to the picker, and picking one sets it`() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        Backend.signIn("family")
        val kids = runBlocking {
            // Copying the first profile with a null id and a new name makes the server create a
            // new profile. The !! fails the test if creation returns null.
            ProfilesService.createProfile(ProfilesService.getProfilesList(true).first().copy(id = null, username = "Kids"))!!
        }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val pickerIntent = nextStarted(splash)!!
        assertEquals(SelectStartProfileActivity::class.java.name, pickerIntent.component?.className)

        val picker = Robolectric.buildActivity(SelectStartProfileActivity::class.java, pickerIntent).setup().get()
        // The list is awaited until it is VISIBLE, as it only shows once the profiles are loaded.
        val list = await { picker.findViewById<RecyclerView>(R.id.profiles).takeIf { it.isVisible() } }
        // The second row must be the created profile, as the final check on the stored profile id
        // requires.
        list.holderAt(1).itemView.performClick()

        assertEquals(MainActivity::class.java.name, nextStarted(picker)?.component?.className)
        assertEquals(kids.id, SharedPrefService.readCurrentProfile()?.id)
    }

    /**
     * Only VISIBLE counts as visible; INVISIBLE and GONE are both treated as hidden.
     */
    private fun View.isVisible() = visibility == View.VISIBLE
}
