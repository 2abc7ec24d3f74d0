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
        // Read on each click; a click on an item that is gone (RecyclerView.NO_POSITION) is ignored.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            callback(position)
        }
    }
}

/**
 * Calls onItemClicked with the holder's adapter position when its item view is clicked.
 */
fun RecyclerView.ViewHolder.setOnItemClickListener(onItemClicked: (position: Int) -> Unit) {
    val action = PositionClickAction(onItemClicked, this)
    itemView.setOnClickListener { action() }
}
