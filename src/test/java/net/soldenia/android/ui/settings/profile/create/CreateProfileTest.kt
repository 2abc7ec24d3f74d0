/*
 * Walks the profile creation wizard from an empty ProfileItem through its age, tone and picture,
 * background colour and name steps, then checks the profile the fake server stored. All steps
 * appear inside the same activity, so each interaction first waits for that step's view to exist.
 * The result is read both as the activity's result code and as the account's last profile on the
 * server.
 */
package net.soldenia.android.ui.settings.profile.create

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.profile.data.ProfileItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import net.soldenia.androidmobilf.R
import testing.Backend
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class CreateProfileTest {
    /**
     * Runs all tasks queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 100 times at 50 ms for a view with this id to appear, then returns whatever the
     * lookup gives; it does not fail by itself on timeout.
     */
    private fun <T : View> CreateProfileActivity.await(id: Int): T {
        repeat(100) { if (findViewById<T>(id) == null) { idle(); Thread.sleep(50) } }
        return findViewById(id)
    }

    /** Taps the row at [position] of the list [id] of the step on screen (a tap focuses a row that takes focus). */
    private fun CreateProfileActivity.pick(id: Int, position: Int) {
        val list = await<RecyclerView>(id)
        list.holderAt(position).itemView.run { if (isFocusableInTouchMode) requestFocus() else performClick() }
    }

    @Test
    fun `the wizard's age, avatar and tone, colour and name make a new profile on the server`() {
        Backend.signIn("newcomer")
        val account = Backend.server.accounts.byAccessToken(Backend.accessToken("newcomer"))!!

        // The settings hub's "add a profile" tile starts it with an empty profile.
        val wizard = Robolectric.buildActivity(CreateProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreateProfileActivity::class.java).putExtra("CURRENT_PROFILE_KEY", ProfileItem())).setup().get()
        wizard.pick(R.id.profileAgeRecycler, 0) // Child
        wizard.findViewById<View>(R.id.profileAgeContinue).performClick()
        // Tone and picture are chosen on one step and confirmed together by the picture step's
        // continue button.
        wizard.pick(R.id.profileToneRecycler, 1)
        wizard.pick(R.id.profilePictureRecycler, 0)
        wizard.findViewById<View>(R.id.profilePictureContinue).performClick()
        // Tone row 1, picture row 0 and background row 2 must yield the avatar_tone, avatar_shape
        // and avatar_color values asserted below.
        wizard.pick(R.id.profileBackgroundRecycler, 2)
        wizard.findViewById<View>(R.id.profileBackgroundContinue).performClick()
        // The name field is awaited because this step appears only after the background step's
        // continue.
        wizard.await<EditText>(R.id.profileNameEditText).setText("Léa")
        wizard.findViewById<View>(R.id.profileNameContinue).performClick()
        // Waits up to about 5 seconds for the wizard to finish after its create call.
        repeat(100) { if (!wizard.isFinishing) { idle(); Thread.sleep(50) } }

        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        // Only the keys the wizard sets are compared, since the stored profile may hold others.
        assertEquals(mapOf("username" to "Léa", "age_range" to "kid", "avatar_shape" to "star", "avatar_tone" to "#000000", "avatar_color" to "#43A047"),
            account.profiles.last().filterKeys { it in setOf("username", "age_range", "avatar_shape", "avatar_tone", "avatar_color") })
    }
}
