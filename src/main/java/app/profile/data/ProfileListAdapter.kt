/*
 * Shows profiles plus a footer "add" tile from one list of ProfileListItem. The view type is the
 * layout resource id, so getItemViewType and onCreateViewHolder agree through the layout alone.
 * onBindViewHolder then casts each item according to the holder's class. A profile click passes a
 * position, which is resolved against currentList when the click happens.
 */
package app.profile.data

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewHelpers.inflateView
import net.soldenia.android.databinding.ItemProfileListDefaultBinding
import net.soldenia.android.databinding.ItemProfileListFooterBinding
import net.soldenia.androidmobilf.R

/**
 * Adapter for the profile list and its footer item.
 */
class ProfileListAdapter(
    private val onProfileClicked: (ProfileItem) -> Unit,
    private val onAddProfileClicked: () -> Unit = EmptyUnitAction,
) : ListAdapter<ProfileListItem, RecyclerView.ViewHolder>(ProfileDiffCallback()) {

    /**
     * Any non-footer item gets the default layout and is cast to ProfileItem in bind and on click.
     * So every non-footer entry must be a ProfileItem.
     */
    override fun getItemViewType(position: Int): Int =
        when (currentList[position]) {
            is FooterProfileItem -> R.layout.item_profile_list_footer
            else -> R.layout.item_profile_list_default
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profile = currentList[position]

        when (holder) {
            is ProfileViewHolder -> (profile as ProfileItem).run {
                // Null color and tone are passed as empty strings, because loadAvatar receives
                // them as non-null values.
                holder.binding.avatar.loadAvatar(image, color ?: "", tone ?: "")
                holder.binding.name.let {
                    it.text = name
                    // The accessibility text is profile_of formatted with the name.
                    it.contentDescription = it.resources.getString(R.string.profile_of, name)
                }
            }
            is FooterViewHolder -> (profile as FooterProfileItem).let {
                // The footer icon is loaded from the item's drawable id using the context's theme.
                holder.binding.add.setAvatarDrawable(
                    holder.binding.add.resources.getDrawable(
                        profile.image,
                        holder.binding.add.context.theme,
                    ),
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.item_profile_list_default ->
                ItemProfileListDefaultBinding.bind(inflateView(parent, viewType)).run {
                    // The item is looked up at click time, so the click reports the item currently
                    // at that position after any list updates.
                    ProfileViewHolder(this) { position ->
                        onProfileClicked(currentList[position] as ProfileItem)
                    }
                }
            R.layout.item_profile_list_footer ->
                ItemProfileListFooterBinding.bind(inflateView(parent, viewType)).run {
                    FooterViewHolder(this, onAddProfileClicked)
                }
            else -> throw IllegalArgumentException(
                "The layout viewType received is not valid : ${
                    parent.resources.getResourceName(
                        viewType,
                    )
                }",
            )
        }

    private class ProfileDiffCallback : DiffUtil.ItemCallback<ProfileListItem>() {
        /**
         * Two items are the same only if both are ProfileItems with equal name and profileId. Two
         * footers never match, so DiffUtil treats a footer as removed and reinserted. A renamed
         * profile is likewise a new item rather than a changed one.
         */
        override fun areItemsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean =
            oldItem is ProfileItem && newItem is ProfileItem &&
                oldItem.name == newItem.name &&
                oldItem.profileId == newItem.profileId

        /**
         * Contents use data-class equality within the same type. Mixed types are always different.
         */
        override fun areContentsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem) = when {
            oldItem is ProfileItem && newItem is ProfileItem -> oldItem == newItem
            oldItem is FooterProfileItem && newItem is FooterProfileItem -> oldItem == newItem
            else -> false
        }
    }
}
