package app.profile.colors

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import holders.setOnClickListener
import recycler.ItemClicks

/**
 * Passes the position from setOnClickListener on, together with this holder.
 */
class ProfileColorViewHolder(view: View, onClick: (Int, ProfileColorViewHolder) -> Unit) :
    RecyclerView.ViewHolder(view) {
    init {
        setOnClickListener { position -> onClick(position, this) }
    }
}
