package ge

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.android.databinding.ReplayCatalogItemBinding

class ReplayCatalogItemViewHolder(
    val binding: ReplayCatalogItemBinding,
    locked: Boolean,
    onClick: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set at creation, then again by the adapter on each bind.
        binding.lock.visibility = if (locked) View.VISIBLE else View.GONE
        setOnItemClickListener(onClick)
    }
}
