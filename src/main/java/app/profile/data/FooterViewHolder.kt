package app.profile.data

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.databinding.ItemProfileListFooterBinding

/**
 * ViewHolder for the footer item; a click on it runs onAddProfileClicked.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class FooterViewHolder(
    val binding: ItemProfileListFooterBinding,
    onAddProfileClicked: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The listener is set once per holder and covers the whole row. Binding never replaces it.
     */
    init {
        binding.root.setOnClickListener { onAddProfileClicked() }
    }
}
