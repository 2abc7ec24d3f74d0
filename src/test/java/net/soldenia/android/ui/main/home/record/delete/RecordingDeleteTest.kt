/*
 * Walks through the suggestion to delete old recordings. A nine-day-old recording is added to the
 * server account, and the recordings tab then offers a deletion dialog. Validating it starts
 * RecordingDeleteListActivity, and validating that list must empty the account's recordings on the
 * server. The dialog is found with ShadowDialog.getLatestDialog, and each step waits with
 * idleUntil because the loads run in the background.
 */
package net.soldenia.android.ui.main.home.record.delete

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Recording
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class RecordingDeleteTest {

    @Test
    fun `old recordings suggested on the recordings tab are deleted from the server`() {
        Backend.signIn("hoarder")
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // This is the server account's own list, so the final check sees what the deletion
        // removed.
        val recordings = Backend.server.accounts.byId.values.first { it.login == "hoarder" }.recordings
        // The start is nine days before now; the recording is one hour long and has no programme
        // id.
        val start = System.currentTimeMillis() / 1000 - 9 * 86400
        recordings += Recording("old-1", "1", null, start, start + 3600, 0, 0)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.newIntent(Intent(main.get(), MainActivity::class.java).putExtra("SHOW_TAB_REQUEST", R.id.main_menu_library))
        // Wait until the latest dialog has a validate button, which marks the suggestion dialog as
        // shown.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.button_validate) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The title is formatted with a count of 1, for the single old recording.
        assertEquals(main.get().getString(R.string.recording_delete_suggestion_list_title, 1), dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.button_validate).performClick()

        val list = Robolectric.buildActivity(RecordingDeleteListActivity::class.java, nextStarted(main.get())).setup().get()
        idleUntil { (list.findViewById<RecyclerView>(R.id.list).adapter?.itemCount ?: 0) > 0 }
        // One recording from start to start + 3600 makes a total shown as "1h".
        assertEquals(list.getString(R.string.recording_delete_suggestion_list_total_duration, "1h"),
            list.findViewById<TextView>(R.id.total_duration).text.toString())
        list.findViewById<View>(R.id.button_validate).performClick()
        // The list activity finishes once the deletion is done.
        idleUntil { list.isFinishing }

        assertEquals(emptyList<Recording>(), recordings)
    }
}
