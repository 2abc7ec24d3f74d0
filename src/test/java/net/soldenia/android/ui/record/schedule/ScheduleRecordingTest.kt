/*
 * Tests the schedule-recording screen opened for a programme on channel 2. The `open` helper
 * builds the activity from a `ProgramData` made of the catalog entry's fields. One test sets both
 * margins and checks them on the server. The other overruns a one-hour quota and accepts the
 * dialog's raise, checking the new quota and the recording.
 */
package net.soldenia.android.ui.record.schedule

import android.app.Activity
import android.view.View
import android.widget.TextView
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.ProgramData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class ScheduleRecordingTest {

    /** The schedule screen for [p], as a program page opens it for a coming program (ProgramNavigationHandlerImpl.requestRecordProgram). */
    private fun open(p: Map<String, Any?>) = Robolectric.buildActivity(ScheduleRecordingActivity::class.java,
        ScheduleRecordingActivity.createProgramIntent(RuntimeEnvironment.getApplication(),
            ProgramData(p["id"] as String, p["content_id"] as String, p["title"] as String, "2", p["start"] as Long, p["end"] as Long))).setup()

    @Test
    fun `scheduling a coming program with margins puts it on the server`() {
        Backend.signIn("scheduler")
        val account = Backend.server.accounts.byId.values.first { it.login == "scheduler" }
        val now = System.currentTimeMillis() / 1000
        // Takes the last channel 2 programme in the window from one to two hours from now, so it
        // has not started yet.
        val p = Backend.server.catalog.programs("2", now + 3600, now + 7200).last()

        val controller = open(p)
        val screen = controller.get()
        assertEquals(p["title"], screen.findViewById<TextView>(R.id.program_title).text.toString())
        // The two clicks turn the default margins of 0 before and 900 after into 300 and 600, one
        // step of 300 seconds each.
        screen.findViewById<View>(R.id.add_before_margin_button).performClick()
        screen.findViewById<View>(R.id.remove_after_margin_button).performClick()
        screen.findViewById<View>(R.id.buttonConfirmScheduleRecording).performClick()
        // Confirming sends the recording to the server and finishes the screen.
        idleUntil { screen.isFinishing }
        controller.pause() // its broadcast receivers off, for the next test's sign-in

        // The screen reports success to whoever opened it with the OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val r = account.recordings.single()
        assertEquals(listOf(p["id"], 300, 600), listOf(r.programId, r.marginBefore, r.marginAfter))
    }

    @Test
    fun `over the quota, raising it to the next hour in the dialog records the program`() {
        Backend.signIn("tight")
        val account = Backend.server.accounts.byId.values.first { it.login == "tight" }
        // The quota of 3600 seconds is set below what the one-hour programme plus its default
        // margin needs.
        account.quotaLimit = 3600
        val now = System.currentTimeMillis() / 1000
        // The programme must last exactly 3600 seconds, matching the figures in the assertion's
        // comment.
        val p = Backend.server.catalog.programs("2", now + 3600, now + 86400).first { it["duration_seconds"] == 3600L }

        val controller = open(p)
        controller.get().findViewById<View>(R.id.buttonConfirmScheduleRecording).performClick()
        // Confirming over the quota shows a dialog instead of finishing, so the test waits for its
        // confirm button.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.generic_dialog_confirm_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.generic_dialog_confirm_button).performClick()
        idleUntil { controller.get().isFinishing }
        controller.pause()

        // 60 minutes and the 15-minute default margin after: the quota goes up to 2 hours.
        assertEquals(7200, account.quotaLimit)
        // Once the raise is accepted, the same programme is recorded.
        assertEquals(p["id"], account.recordings.single().programId)
    }
}
