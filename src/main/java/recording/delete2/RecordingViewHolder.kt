/*
 * Holds a row's binding and its selection callback; the card corner radius is read from resources
 * once per holder, not on every bind.
 */
package recording.delete2

import androidx.recyclerview.widget.RecyclerView

import net.soldenia.android.databinding.RecordingDeleteListItemBinding
import net.soldenia.androidmobilf.R

class RecordingViewHolder(
    val binding: RecordingDeleteListItemBinding,
    val onCheckChanged: (position: Int, checked: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val cornerRadius: Int = binding.root.resources.getDimensionPixelOffset(R.dimen.corner_radius_card)
}
