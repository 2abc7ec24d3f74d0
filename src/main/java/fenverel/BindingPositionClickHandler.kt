package fenverel

class BindingPositionClickHandler(
    private val onPositionClick: (position: Int) -> Unit,
    private val holder: ProgramViewHolder
) : () -> Unit {
    /**
     * The holder's position is read on every click, never stored.
     */
    override fun invoke() {
        onPositionClick(holder.bindingAdapterPosition)
    }
}
