/*
 * Drives the settings list: each SettingMenu's entry picks a layout, that layout id doubles as the
 * view type that chooses the holder class, and binding fills the holder from the same menu. Clicks
 * on regular, spinner and log-off rows come back as positions and run the menu's own onClick,
 * while profile rows report selection to the constructor callback.
 */
package settings.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewHelpers.inflateView
import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.androidmobilf.R
import settings.profiles.ProfileData
import app.ui.ViewHelpers.setTextOrHide

internal class SettingsAdapter(
    val onProfileSelected: (ProfileData) -> Unit,
) : ListAdapter<SettingMenu, RecyclerView.ViewHolder>(SettingMenuDiffCallback()) {
    /**
     * Reads the item at the clicked position and passes it to its own handler; an out-of-range
     * index throws, and a menu without onClick is ignored.
     */
    fun onSettingItemClicked(index: Int) {
        currentList[index].onClick?.invoke(currentList[index])
    }

    /**
     * Returns layout resource ids as view types so onCreateViewHolder can inflate them directly;
     * for example, PROFILES yields menu_setting_item_type_profiles.
     */
    override fun getItemViewType(position: Int): Int =
        when (currentList[position].entry) {
            SettingMenu.Entry.SECTION -> R.layout.menu_setting_item_type_section
            SettingMenu.Entry.PROFILES -> R.layout.menu_setting_item_type_profiles
            SettingMenu.Entry.BUILD_VERSION -> R.layout.menu_setting_item_type_build_version
            SettingMenu.Entry.LOGOFF -> R.layout.menu_setting_item_type_logoff
            SettingMenu.Entry.REGULAR -> R.layout.menu_setting_item_type_regular
            SettingMenu.Entry.REGULAR_WITH_SPINNER -> R.layout.menu_setting_item_type_regular_with_spinner
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val setting = currentList[position]

        // Build version and log-off holders need nothing here, since their content is fixed or set
        // at creation.
        when (holder) {
            is SectionViewHolder -> {
                holder.titleView.setTextOrHide(
                    setting.title
                        ?.invoke()
                        ?.resolve(holder.itemView.context),
                )
            }

            is ProfilesViewHolder -> {
                (setting.data as? List<ProfileData>)?.let {
                    // The cast can only check for a List because generics are erased; any other
                    // data skips the update and keeps the previous profiles.
                    holder.profilesAdapter.submitList(it, null)
                }
            }

            is RegularViewHolder -> {
                holder.bindMenu(setting)
            }

            is SpinnerViewHolder -> {
                holder.bindMenu(setting)
            }
            else -> {
                // nothing to do
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = inflateView(parent, viewType)

        // Section and profiles layouts must have a TextView and a RecyclerView root, or the casts
        // below throw; unknown types fail with the resource name.
        return when (viewType) {
            R.layout.menu_setting_item_type_section -> SectionViewHolder(view as TextView)

            R.layout.menu_setting_item_type_regular -> {
                // The position arrives at click time, so the current list is read then rather than
                // a menu captured now.
                val listener: (Int) -> Unit = { position ->
                    onSettingItemClicked(position)
                }
                RegularViewHolder(view, listener)
            }

            R.layout.menu_setting_item_type_regular_with_spinner -> {
                val listener: (Int) -> Unit = { position ->
                    onSettingItemClicked(position)
                }
                SpinnerViewHolder(view, listener)
            }

            R.layout.menu_setting_item_type_profiles -> {
                ProfilesViewHolder(view as RecyclerView, onProfileSelected)
            }

            R.layout.menu_setting_item_type_build_version -> BuildVersionViewHolder(view)

            R.layout.menu_setting_item_type_logoff -> {
                val listener: (Int) -> Unit = { position ->
                    onSettingItemClicked(position)
                }
                LogoffViewHolder(view, listener)
            }

            else -> throw IllegalArgumentException(
                "Expected a known menu setting item view type, but instead got ${parent.resources.getResourceName(
                    viewType,
                )}",
            )
        }
    }
}
