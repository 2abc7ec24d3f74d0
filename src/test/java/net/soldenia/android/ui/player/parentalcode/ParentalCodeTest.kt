/*
 * Plays an adult replay in the playback player and follows it through the parental code screen.
 * The player starts that screen for a result, and the test builds it from the captured intent and
 * types the code. The resulting cat-5 token is then fed back to the player, which must then load
 * the replay's stream.
 */
package net.soldenia.android.ui.player.parentalcode

import android.app.Activity
import android.content.Intent
import app.player.model.ReplayProgram
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.player.PlaybackPlayerActivity
import net.soldenia.androidmobilf.R
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class ParentalCodeTest {

    @Test
    fun `an adult replay asks for the parental code, whose cat-5 token then lets it play`() {
        Backend.signIn("family")
        val account = Backend.server.accounts.byId.values.first { it.login == "family" }
        account.packs += "cinema" // the portal's channel is paid for: set by the test
        // Loads replay 504's details from the repository, blocking because the call suspends.
        val program = runBlocking { ReplayRepository.getReplayProgramDetails("504").replay!! }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaybackPlayerActivity::class.java)
            .putExtra("PLAYBACK_PLAYER_DATA", ReplayProgram(program))
        val player = Robolectric.buildActivity(PlaybackPlayerActivity::class.java, intent).setup()
        var asked: Intent? = null
        // Polls for an activity started for a result. The `also` keeps its intent in `asked` while
        // the non-null check ends the wait.
        idleUntil { shadowOf(player.get()).peekNextStartedActivityForResult()?.also { asked = it.intent } != null }
        assertEquals(PlayerParentalCodeActivity::class.java.name, asked?.component?.className)
        // The player is paused and stopped, as when the code screen covers it, so that
        // `restart().resume()` later follows the usual return path.
        player.pause().stop()

        val code = Robolectric.buildActivity(PlayerParentalCodeActivity::class.java, asked).setup().get()
        // Fills each digit field of the code view from "0000" with no submit click. The test then
        // waits for the screen to finish on its own.
        code.findViewById<NumericCodeView>(R.id.input_code).let { view -> "0000".forEachIndexed { i, c -> view.digits[i].setText(c.toString()) } }
        idleUntil { code.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(code).resultCode)
        val token = shadowOf(code).resultIntent.getStringExtra("TOKEN_CAT_5_KEY")
        // The returned token must be one of the tokens the fake server issued to this account.
        assertTrue(token in account.cat5Tokens)

        // Delivers the code screen's result intent to the player as the answer to the request it
        // made.
        shadowOf(player.get()).receiveResult(asked, Activity.RESULT_OK, shadowOf(code).resultIntent)
        player.restart().resume()
        // With the token the server hands out the stream, which the player loads.
        idleUntil { PlayerManager.getCurrentDashSourceUrl() != null }
        // The stream URL only appears once the player requests the replay with the token, so its
        // ending ties the load to replay 504.
        assertTrue(PlayerManager.getCurrentDashSourceUrl()!!.endsWith("/replay/504/6600/manifest.mpd"))
    }
}
