/*
 * Checks, through the player's side panels, that recording the live programme creates a server
 * recording. It uses the player's data for the programme id and applies a 15-minute after-margin.
 */
package net.soldenia.android.ui.player

import android.view.View
import net.soldenia.androidmobilf.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend

/** The side panels over the player. */
@RunWith(RobolectricTestRunner::class)
class PlayerPanelsTest {
    /**
     * An instance of the live player test is kept only to reuse its `launchPlayer` and
     * `idleUntil`.
     */
    private val live = LivePlayerTest()

    @Test
    fun `the options panel records the current program from the player with its margin`() {
        val player = live.launchPlayer("recorder")
        val account = Backend.server.accounts.byId.values.first { it.login == "recorder" }
        // The title being set shows the control view holds the programme's data, whose
        // `diffusionId` the assertion compares.
        live.idleUntil { player.playerControlView.data?.title != null }

        player.findViewById<View>(R.id.player_control_options).performClick()
        // Each panel is added asynchronously, so every click waits for the next view to exist.
        live.idleUntil { player.findViewById<View>(R.id.playerOptionsRecord) != null }
        player.findViewById<View>(R.id.playerOptionsRecord).performClick()
        live.idleUntil { player.findViewById<View>(R.id.playerRecordingProgramRecord) != null }
        player.findViewById<View>(R.id.playerRecordingProgramRecord).performClick()
        live.idleUntil { account.recordings.isNotEmpty() }

        val recording = account.recordings.single()
        assertEquals(player.playerControlView.data?.diffusionId, recording.programId)
        // 15 × 60 gives 900 seconds of margin after the programme.
        assertEquals(15 * 60, recording.marginAfter)
    }
}
