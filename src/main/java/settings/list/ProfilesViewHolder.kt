/*
 * Turns the row's nested RecyclerView into a profile picker by installing snapping, spacing and
 * its own ProfilesAdapter, which SettingsAdapter later feeds with profile lists.
 */
package settings.list

import androidx.recyclerview.widget.RecyclerView
import playercontrols.ChannelSnapHelper
import settings.profiles.ProfileData
import settings.profiles.ProfileSpacingDecoration
import settings.profiles.ProfilesAdapter

internal class ProfilesViewHolder(
    view: RecyclerView,
    onProfileSelected: (ProfileData) -> Unit,
) : RecyclerView.ViewHolder(view) {
    /**
     * Public so SettingsAdapter can submit profile data to it on each bind.
     */
    val profilesAdapter = ProfilesAdapter(onProfileSelected)

    init {
        view.setHasFixedSize(true)
        ChannelSnapHelper().attachToRecyclerView(view)
        view.addItemDecoration(
            ProfileSpacingDecoration(view.resources),
        )
        view.adapter = profilesAdapter
    }
}
