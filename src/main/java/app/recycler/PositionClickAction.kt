package app.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Click action that passes the holder's adapter position to the callback when invoked.
 */
class PositionClickAction(
    private val callback: (position: Int) -> Unit,
    private val holder: RecyclerView.ViewHolder,
) : () -> Unit {
    override fun invoke() {
        // Read on each click, so it may be RecyclerView.NO_POSITION if the item is gone.
        callback(holder.bindingAdapterPosition)
    }
}

/**
 * Calls onItemClicked with the holder's adapter position when its item view is clicked.
 */
fun RecyclerView.ViewHolder.setOnItemClickListener(onItemClicked: (position: Int) -> Unit) {
    val action = PositionClickAction(onItemClicked, this)
    itemView.setOnClickListener { action() }
}
