/*
 * Tells ListAdapter how to diff menus: items match when their entry kinds are equal, and contents
 * match on full equality.
 */
package settings.list

import androidx.recyclerview.widget.DiffUtil
import net.soldenia.android.ui.settings.menu.SettingMenu

internal class SettingMenuDiffCallback : DiffUtil.ItemCallback<SettingMenu>() {
    override fun areContentsTheSame(
        oldItem: SettingMenu,
        newItem: SettingMenu,
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: SettingMenu,
        newItem: SettingMenu,
    ): Boolean = oldItem.entry == newItem.entry
}
