/*
 * Opens ChannelActivity for a signed-in profile, waits for its list to fill, and checks a row's
 * programme title against ChannelEpgService. Tapping a row of a subscribed channel starts
 * LivePlayerActivity with the channel id and DASH URL. Tapping a channel outside the account's
 * packs shows a GenericDialogFragment instead.
 */
package net.soldenia.android.ui.channel

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelViewHolder
import app.collections.util.getCurrentProgram
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.dialog.GenericDialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted
import testing.holderAt
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChannelListTest {

    @Test
    fun `the channel list shows each channel with its current programme and plays the one tapped`() {
        // signIn returns the account, and its first profile is saved as the current one.
        SharedPrefService.writeCurrentProfile(Backend.signIn("channels").profiles.first())
        SharedPrefService.writeNeedSelectProfile(false)
        // HomeLiveFragment starts it with no extras.
        val activity = Robolectric.buildActivity(ChannelActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.channelsRecyclerView)
        // The rows load in the background. The loop polls up to 200 times, idling and sleeping 50
        // ms each time, so it gives up after about 10 s. The assertion on the next count then
        // reports an empty list.
        repeat(200) { if ((list.adapter?.itemCount ?: 0) == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        // Lets work that the filled list posted, such as binding the rows, run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // The test account has five channels.
        assertEquals(5, list.adapter!!.itemCount)
        // The row at index 1 is taken to be channel 2, the channel whose programmes and extras are
        // checked below.
        val row = list.holderAt(1) as ChannelViewHolder
        // Only the channel and its programmes are used, and the row must show the programme on
        // now.
        val (_, channel, programs) = runBlocking { ChannelEpgService.getNumberChannelPrograms("2") }
        assertEquals(programs!!.getCurrentProgram()!!.title, row.titleLabel.text.toString())

        row.itemView.performClick()
        val player = nextStarted(activity)!!
        assertEquals(LivePlayerActivity::class.java.name, player.component?.className)
        // Both extras are compared as one pair, so a failure shows both.
        assertEquals("2" to channel!!.getDashStreamUrl(), player.getStringExtra("CHANNEL_ID_KEY") to player.getStringExtra("URL_KEY"))

        // Channel 4 is in no pack of the account: its row asks to subscribe instead of playing.
        list.holderAt(3).itemView.performClick()
        // Null means the tap started nothing further.
        assertNull(nextStarted(activity, 1))
        // The only fragment on screen is the subscribe prompt.
        assertTrue(activity.supportFragmentManager.fragments.single() is GenericDialogFragment)
    }
}
