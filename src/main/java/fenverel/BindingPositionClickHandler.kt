/*
 * Click callback that reports the holder's current binding position when clicked, not a position
 * captured at bind time.
 */
package fenverel

import androidx.recyclerview.widget.RecyclerView

class BindingPositionClickHandler(
    private val onPositionClick: (position: Int) -> Unit,
    private val holder: ProgramViewHolder
) : () -> Unit {
    override fun invoke() {
        val position = holder.bindingAdapterPosition
        // Clicks that arrive while the holder has no adapter position, such as during removal, are
        // dropped.
        if (position != RecyclerView.NO_POSITION) {
            onPositionClick(position)
        }
    }
}
