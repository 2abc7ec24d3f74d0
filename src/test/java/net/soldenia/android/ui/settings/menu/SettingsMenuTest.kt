/*
 * Opens the settings hub and checks its profile tiles, its section titles and where a tile and an
 * entry lead. Titles are resolved from the adapter's `SettingMenu` items rather than read from
 * views, and the profile row's tiles are read from its nested recycler view. Launches are checked
 * through `nextStarted` on the hub.
 */
package net.soldenia.android.ui.settings.menu

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.settings.profile.create.CreateProfileActivity
import net.soldenia.android.ui.settings.subscriptions.SettingsSubscriptionsActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.holderAt
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {

    @Test
    fun `the hub draws the profile tiles and lists its sections, and a tile or an entry opens its screen`() {
        // The state an earlier run leaves: signed in, a profile picked.
        Backend.signIn("hub")
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeCurrentProfile(runBlocking { ProfilesService.getProfilesList() }.first())
        // Sets the global animator duration scale to zero.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)

        // The home Live tab's settings button starts it with no extras.
        val hub = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.settings)
        // Polls up to 100 times, 50 ms apart, until the adapter has items.
        repeat(100) { if (list.adapter!!.itemCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val entries = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<SettingMenu>()
        // Titles are lambdas resolved against the hub. Entries without a title give null, which is
        // dropped before the comparison below.
        val titles = entries.map { it.title?.invoke()?.resolve(hub) }

        // The profiles row draws its tiles, and "Add a profile" opens the creation wizard.
        val row = list.holderAt((list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? SettingMenu)?.entry == SettingMenu.Entry.PROFILES }).itemView as RecyclerView
        // Waits for the two tiles, "Add a profile" and the one profile "Main".
        idleUntil { row.childCount == 2 }
        assertEquals(listOf("Add a profile", "Main"), (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.profile_name).text.toString() })
        // A positive height shows the nested row was actually drawn.
        assertTrue(row.height > 0)
        row.getChildAt(0).performClick()
        assertEquals(CreateProfileActivity::class.java.name, nextStarted(hub)?.component?.className)
        // Empty and null titles are removed before comparing. "Subscriptions" appears twice, so
        // the next lookup must also filter on the entry type.
        assertEquals(listOf("Profiles", "Modify profiles", "Settings of Main", "Audio language", "Subtitle language", "Subscriptions",
            "Subscriptions", "Purchase code", "Parental code", "Recording space", "Refresh my rights", "Usage", "Video quality", "Terms",
            "Terms of use", "Privacy", "Log off"), titles.filterNotNull().filter { it.isNotEmpty() })
        // Of the two "Subscriptions" items, only the `REGULAR` one is taken, and its `onClick` is
        // invoked with the entry itself.
        entries.first { it.entry == SettingMenu.Entry.REGULAR && it.title?.invoke()?.resolve(hub) == "Subscriptions" }.let { it.onClick!!(it) }
        assertEquals(SettingsSubscriptionsActivity::class.java.name, nextStarted(hub)?.component?.className)
    }
}
