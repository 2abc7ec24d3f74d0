/*
 * Drives the profile settings screens end to end against the fake backend. It first gives the
 * signed-in account a second profile on the server, then opens the profile list, taps that row,
 * renames the profile on the rename screen and deletes it from the menu's confirm dialog. Each
 * next screen is built from the intent the previous one started, so the test follows the same
 * intents the app sends. Assertions read the server-side account's profiles after each step.
 */
package net.soldenia.android.ui.settings.profile

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.settings.profile.menu.UpdateProfilesSettingsMenuActivity
import net.soldenia.android.ui.settings.profile.update.name.ProfileUpdateNameActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    /**
     * Runs every task queued on the main looper, where UI work posted by background calls lands
     * under Robolectric.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 100 times, idling and sleeping 50 ms while done is false, so it waits about 5
     * seconds at most; it never fails by itself, and a timeout shows up in the assertion that
     * follows.
     */
    private fun waitUntil(done: () -> Boolean) = repeat(100) { if (!done()) { idle(); Thread.sleep(50) } }

    /**
     * Takes the intent most recently started from the given screen and checks that it targets the
     * given type by class name. It then builds that activity through setup with the same intent,
     * so any extras reach it.
     */
    private fun <T : FragmentActivity> next(from: FragmentActivity, type: Class<T>): T =
        nextStarted(from)!!.let { assertEquals(type.name, it.component?.className); Robolectric.buildActivity(type, it).setup().get() }

    @Test
    fun `a second profile renamed, then deleted`() {
        Backend.signIn("family")
        val account = Backend.server.accounts.byAccessToken(Backend.accessToken("family"))!!
        // The new profile copies every field of the first one and overrides only id and username,
        // so the row has all the other keys. Deriving the id from the account id keeps it
        // distinct.
        account.profiles += account.profiles[0] + mapOf("id" to "${account.id}-2", "username" to "Kid")
        // Marks the first profile of a forced fresh list as the current one before any screen
        // opens.
        SharedPrefService.writeCurrentProfile(runBlocking { ProfilesService.getProfilesList(true) }.first())

        // The settings hub's "modify profiles" entry starts the list with no extras.
        val list = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.profilesSettingsRecycler)
        // Row 1 is the added profile, since the server keeps profiles in the order asserted below.
        recycler.holderAt(1).itemView.performClick()

        val menu = next(list, UpdateProfilesSettingsMenuActivity::class.java)
        menu.findViewById<View>(R.id.updateProfileNameButton).performClick()
        val rename = next(menu, ProfileUpdateNameActivity::class.java)
        rename.findViewById<EditText>(R.id.profileNameEditText).setText("Junior")
        rename.findViewById<View>(R.id.profileNameContinue).performClick()
        waitUntil { rename.isFinishing }
        assertEquals(listOf("Main", "Junior"), account.profiles.map { it["username"] })

        menu.findViewById<View>(R.id.updateProfileDeleteProfile).performClick()
        idle()
        // The idle call above commits the dialog fragment, so the fragment and its view exist when
        // it is looked up here by tag.
        menu.supportFragmentManager.findFragmentByTag("ARG_TYPE_PROFILE_DIALOG")!!.requireView().findViewById<View>(R.id.deleteProfileConfirm).performClick()
        // The menu finishing is the signal that the delete call has returned.
        waitUntil { menu.isFinishing }
        assertEquals(listOf("Main"), account.profiles.map { it["username"] })
    }
}
