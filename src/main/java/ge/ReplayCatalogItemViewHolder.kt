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
        // Set once at creation; rebinding never changes it, so a holder keeps its build-time lock
        // state.
        binding.lock.visibility = if (locked) View.VISIBLE else View.GONE
        setOnItemClickListener(onClick)
    }
}
