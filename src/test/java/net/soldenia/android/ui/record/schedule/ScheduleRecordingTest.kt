package net.soldenia.android.ui.record.schedule

import android.app.Activity
import android.os.Looper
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
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class ScheduleRecordingTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun `scheduling a coming program with margins puts it on the server`() {
        Backend.signIn("scheduler")
        val account = Backend.server.accounts.byId.values.first { it.login == "scheduler" }
        val now = System.currentTimeMillis() / 1000
        val p = Backend.server.catalog.programs("2", now + 3600, now + 7200).last()
        // What a program page hands over for a coming program (ProgramNavigationHandlerImpl.requestRecordProgram).
        val data = ProgramData(p["id"] as String, p["content_id"] as String, p["title"] as String, "2", p["start"] as Long, p["end"] as Long)

        val screen = Robolectric.buildActivity(ScheduleRecordingActivity::class.java,
            ScheduleRecordingActivity.createProgramIntent(RuntimeEnvironment.getApplication(), data)).setup().get()
        assertEquals(p["title"], screen.findViewById<TextView>(R.id.program_title).text.toString())
        screen.findViewById<android.view.View>(R.id.add_before_margin_button).performClick()
        screen.findViewById<android.view.View>(R.id.remove_after_margin_button).performClick()
        screen.findViewById<android.view.View>(R.id.buttonConfirmScheduleRecording).performClick()
        idleUntil { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val r = account.recordings.single()
        assertEquals(listOf(p["id"], 300, 600), listOf(r.programId, r.marginBefore, r.marginAfter))
    }
}
