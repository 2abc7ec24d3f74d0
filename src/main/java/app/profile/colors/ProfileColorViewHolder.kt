package app.profile.colors

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.onItemClick

/**
 * Passes the position from onItemClick on, together with this holder.
 */
class ProfileColorViewHolder(view: View, onClick: (Int, ProfileColorViewHolder) -> Unit) :
    RecyclerView.ViewHolder(view) {
    init {
        onItemClick { position -> onClick(position, this) }
    }
}
