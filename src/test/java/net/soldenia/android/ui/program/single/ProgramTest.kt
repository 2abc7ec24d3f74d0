/*
 * Opens a recording's program page from the same item the recordings list builds. It then deletes
 * the recording through the delete action and the confirm dialog, and checks that the recording is
 * gone on the server. The recording is seeded on the fake account before the page is built,
 * because building the item reads it back from the repository.
 */
package net.soldenia.android.ui.program.single

import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import backend.Account
import backend.Recording
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.views.ActionsButtonBar
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.idleUntil
import ui.item.RecordItem

@RunWith(RobolectricTestRunner::class)
class ProgramTest {

    @Test
    fun `a recording's page deletes it on the server after the confirm dialog`() {
        Backend.signIn("deleter")
        val account: Account = Backend.server.accounts.byId.values.first { it.login == "deleter" }
        // Picks the last programme the catalog lists for channel 2 in the window from epoch 0 to
        // four hours before now.
        val program = Backend.server.catalog.programs("2", 0, System.currentTimeMillis() / 1000 - 4 * 3600).last()
        account.recordings += Recording("rec-2", "2", program["id"] as String, program["start"] as Long, program["end"] as Long, 0, 0)
        // What the recordings list hands over (RecordsFragment).
        val item = runBlocking {
            // `single()` twice requires this account to hold exactly the one recording added
            // above.
            val record = UserRepository.getRecordResponse()!!.records.single().entries.single()
            RecordItem(record, ChannelEpgService.getChannel(record.record.channelId))
        }
        // `NavArgs.Recording` opens the page in its recording mode, where the delete action is
        // offered.
        val intent = ProgramActivity.createIntent(RuntimeEnvironment.getApplication(), ProgramActivity.NavArgs.Recording(item))

        val page = Robolectric.buildActivity(ProgramActivity::class.java, intent).setup().get()
        val actions = page.findViewById<ActionsButtonBar>(R.id.actions)
        // The action buttons are added asynchronously, so the page counts as ready once the bar
        // has a child.
        idleUntil { actions.childCount > 0 }
        assertEquals(program["title"], page.findViewById<TextView>(R.id.title).text.toString())
        // The delete button is found by its content description, so the test does not depend on
        // button order.
        actions.children.first { it.contentDescription == page.getString(R.string.action_delete_program) }.performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm).performClick()
        // Confirming in the dialog deletes the recording and finishes the page.
        idleUntil { page.isFinishing }

        assertEquals(emptyList<Recording>(), account.recordings)
    }
}
