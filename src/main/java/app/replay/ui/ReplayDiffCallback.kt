/*
 * Lets DiffUtil compare two replay tile lists: tiles match by id, and a matched tile counts as
 * unchanged only when all of its fields are equal under data-class equality.
 */
package app.replay.ui

import androidx.recyclerview.widget.DiffUtil

class ReplayDiffCallback(
    private val oldItems: List<HomeReplayItem>,
    private val newItems: List<HomeReplayItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
