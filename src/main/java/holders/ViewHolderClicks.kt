package holders

import androidx.recyclerview.widget.RecyclerView

/** Reports a click on the holder's row with the row's adapter position. */
fun RecyclerView.ViewHolder.setOnClickListener(onClick: (position: Int) -> Unit) {
    itemView.setOnClickListener { onClick(bindingAdapterPosition) }
}
