/*
 * Runs the playback player against the test backend for a recorded programme. The `recorded`
 * helper puts a recording on the fake server's account, and `playRecording` builds the item the
 * recordings list would pass and starts the player through the main activity. `validate` then
 * clicks the validate button of a chosen option panel. The first test covers the resume position,
 * the position report on stop, the stream reload on restart and deletion through both panels. The
 * second checks the result code when the recording vanishes from the server before the
 * confirmation is validated. Assertions read the server's account objects directly rather than the
 * UI.
 */
package net.soldenia.android.ui.player

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import backend.Account
import backend.Recording
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import recording.delete.RecordingDeleteConfirmationFragment
import recording.delete.RecordingDeleteWatchedSuggestionFragment
import testing.Backend
import testing.idleUntil
import ui.item.RecordItem

@RunWith(RobolectricTestRunner::class)
class PlaybackPlayerTest {

    /** [login] signed in with recording [id], of a programme of channel 2 that ended hours ago. */
    private fun recorded(login: String, id: String): Pair<Account, Map<String, Any?>> {
        Backend.signIn(login)
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        val account = Backend.server.accounts.byId.values.first { it.login == login }
        // Takes the last programme the catalog lists for channel 2 in the window from epoch 0 to
        // four hours before now, in seconds.
        val program = Backend.server.catalog.programs("2", 0, System.currentTimeMillis() / 1000 - 4 * 3600).last()
        // The recording reuses the programme's id, start and end, so the player's manifest URL
        // later derives from these same values.
        account.recordings += Recording(id, "2", program["id"] as String, program["start"] as Long, program["end"] as Long, 0, 0)
        return account to program
    }

    /** What the recordings list hands over (RecordsFragment), played as the caller does. */
    private fun playRecording(): ActivityController<PlaybackPlayerActivity> {
        val item = runBlocking {
            // `single()` twice requires exactly one record group holding exactly one entry, so the
            // signed-in account must hold only the recording `recorded` added.
            val record = UserRepository.getRecordResponse()!!.records.single().entries.single()
            RecordItem(record, ChannelEpgService.getChannel(record.record.channelId))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This only starts an intent. Robolectric does not launch it, so the player is built from
        // the next started intent recorded by the main activity's shadow.
        main.playRecordedProgram(item)
        return Robolectric.buildActivity(PlaybackPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            .also { idleUntil { IDashPlayer.player?.playbackState == 3 } }
    }

    /**
     * Throws if no fragment of the panel class is attached, so every caller first waits with
     * `idleUntil` for the panel to appear.
     */
    private fun validate(player: PlaybackPlayerActivity, panel: Class<out Fragment>) =
        player.supportFragmentManager.fragments.first { panel.isInstance(it) }.requireView().findViewById<View>(R.id.button_validate).performClick()

    @Test
    fun `a recording resumes where it was left, the server gets the position, and leaving it offers to delete it`() {
        val (account, program) = recorded("viewer", "rec-1")
        // The position key is the current profile id, or an empty string when no profile is set,
        // joined to the recording id by a colon.
        account.positions["${SharedPrefService.readCurrentProfile()?.id ?: ""}:rec-1"] = 2500
        val controller = playRecording()
        // Cleared once playback has started, so any position seen later can only come from the
        // player reporting on stop.
        account.positions.clear()
        controller.get().onBackPressed()
        // Pressing back does not close the player. It fills the options frame with a panel, which
        // appears asynchronously.
        idleUntil { controller.get().supportFragmentManager.findFragmentById(R.id.activity_player_options_frame) != null }
        assertEquals(RecordingDeleteWatchedSuggestionFragment::class.java,
            controller.get().supportFragmentManager.findFragmentById(R.id.activity_player_options_frame)!!.javaClass)
        // Pausing and stopping the activity is what makes the player send its position, which the
        // next line waits for.
        controller.pause().stop()
        idleUntil { account.positions.isNotEmpty() }

        // A tolerance of 50 accepts a reported value such as 2530. It fails on one near 0, which
        // would mean the player did not resume at 2500.
        assertEquals(2500.0, account.positions.values.single().toDouble(), 50.0)

        // Back from the background, the player loads the recording's stream again. Accepting the
        // suggestion, then confirming, deletes the recording and closes the player.
        controller.restart().resume()
        idleUntil { PlayerManager.getCurrentDashSourceUrl() != null }
        // For example, a programme from 1000 to 4600 in seconds must give a URL ending in
        // "/record/rec-1/3600/manifest.mpd".
        assertTrue(PlayerManager.getCurrentDashSourceUrl()?.endsWith("/record/rec-1/${program["end"] as Long - program["start"] as Long}/manifest.mpd") == true)
        val fragments = controller.get().supportFragmentManager
        // The suggestion panel is still shown after the restart, so it can be validated without
        // pressing back again.
        validate(controller.get(), RecordingDeleteWatchedSuggestionFragment::class.java)
        idleUntil { fragments.fragments.any { it is RecordingDeleteConfirmationFragment } }
        validate(controller.get(), RecordingDeleteConfirmationFragment::class.java)
        // Confirming the deletion both removes the recording on the server and finishes the
        // player.
        idleUntil { controller.get().isFinishing }
        assertEquals(emptyList<Recording>(), account.recordings)
    }

    @Test
    fun `a recording already deleted elsewhere is not reported deleted when leaving the player`() {
        val (account, _) = recorded("second-viewer", "rec-2")
        val player = playRecording().get()
        player.onBackPressed()
        idleUntil { player.supportFragmentManager.fragments.any { it is RecordingDeleteWatchedSuggestionFragment } }
        validate(player, RecordingDeleteWatchedSuggestionFragment::class.java)
        idleUntil { player.supportFragmentManager.fragments.any { it is RecordingDeleteConfirmationFragment } }

        // Removing the recording on the server between the two panels makes the later delete call
        // find nothing to delete.
        account.recordings.clear()
        validate(player, RecordingDeleteConfirmationFragment::class.java)
        idleUntil { player.isFinishing }
        // The player finishes but returns the cancelled result rather than reporting the recording
        // as deleted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).resultCode)
    }
}
