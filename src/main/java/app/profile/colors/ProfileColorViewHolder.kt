package app.profile.colors

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener

/**
 * Passes the position from setOnItemClickListener on, together with this holder.
 */
class ProfileColorViewHolder(view: View, onClick: (Int, ProfileColorViewHolder) -> Unit) :
    RecyclerView.ViewHolder(view) {
    init {
        setOnItemClickListener { position -> onClick(position, this) }
    }
}
