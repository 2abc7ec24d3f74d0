/*
 * Shows ProfileData items in a RecyclerView through ListAdapter, which diffs each submitted list
 * using ProfileDiffCallback. Binding loads the avatar from a String with the item colours or from
 * a drawable resource Int, shows the border only for the current profile, and resolves the title
 * from a String or string resource. A click maps the holder's position back to its item and passes
 * it to onProfileClick.
 */
package settings.profiles

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ViewHelpers.inflateView
import net.soldenia.androidmobilf.R

class ProfilesAdapter(private val onProfileClick: (ProfileData) -> Unit) :
    ListAdapter<ProfileData, ProfileViewHolder>(ProfileDiffCallback()) {

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = getItem(position)

        // Any other image type sets nothing, so a recycled holder keeps its previous avatar.
        when(item.image) {
            is String -> holder.profileImage.loadAvatar(item.image, item.color, item.tone)
            is Int -> {
                holder.profileImage.run {
                    setAvatarDrawable(
                        resources.getDrawable(
                            item.image,
                            context.theme
                        )
                    )
                }
            }
        }
        // isCurrent is evaluated only at bind time, so a change of current profile shows only once
        // items are rebound.
        holder.profileImageBorder.visibility = if (item.isCurrent()) View.VISIBLE else View.INVISIBLE

        when(item.title) {
            is Int -> holder.profileName.text = holder.profileName.resources.getText(item.title)
            is String -> holder.profileName.text = item.title
            else -> holder.profileName.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = inflateView(parent, R.layout.menu_setting_item_type_profiles_profile_item)

        // The item is looked up when the click happens, so it matches the list current at that
        // moment.
        return ProfileViewHolder(view) { position ->
            onProfileClick(getItem(position))
        }
    }

    class ProfileDiffCallback : DiffUtil.ItemCallback<ProfileData>() {
        /**
         * Data-class equality also compares the isCurrent function objects, not only the displayed
         * fields.
         */
        override fun areContentsTheSame(oldItem: ProfileData, newItem: ProfileData): Boolean = oldItem == newItem

        /**
         * Items count as the same entry when their profileId matches, including when both ids are
         * null.
         */
        override fun areItemsTheSame(oldItem: ProfileData, newItem: ProfileData): Boolean = oldItem.profileId == newItem.profileId
    }
}
