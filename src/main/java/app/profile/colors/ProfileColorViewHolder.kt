package app.profile.colors

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemClicks

/**
 * Passes the position from onItemClick on, together with this holder.
 */
class ProfileColorViewHolder(view: View, onClick: (Int, ProfileColorViewHolder) -> Unit) :
    RecyclerView.ViewHolder(view) {
    init {
        ItemClicks.setOnItemClick(this) { position -> onClick(position, this) }
    }
}
