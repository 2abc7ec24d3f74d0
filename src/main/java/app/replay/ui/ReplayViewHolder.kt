/*
 * Holds the binding for one home replay row and, on creation, wires the row's click to the given
 * callback with an item position.
 */
package app.replay.ui

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.databinding.ItemHomeReplayBinding
import app.recycler.setOnItemClickListener

class ReplayViewHolder(
    val binding: ItemHomeReplayBinding,
    onItemClicked: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        setOnItemClickListener(onItemClicked)
    }
}
