package app.profile.data

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.databinding.ItemProfileListDefaultBinding
import app.recycler.setOnItemClickListener

/**
 * ViewHolder for a profile row; a click passes the row's position to onClick.
 */
class ProfileViewHolder(
    val binding: ItemProfileListDefaultBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        setOnItemClickListener(onClick)
    }
}
