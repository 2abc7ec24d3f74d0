package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Click wiring of list rows.
 */
object ItemClicks {
    /**
     * A click on the row passes its adapter position to [onClick]; a row that is being removed
     * (no position) ignores the click.
     */
    fun setOnItemClick(holder: RecyclerView.ViewHolder, onClick: (Int) -> Unit) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}
