package app.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the holder's position when its label gains focus; losing focus reports nothing.
 */
class AgeRangeFocusListener(
    private val holder: RecyclerView.ViewHolder,
    private val onFocusChange: (Int) -> Unit,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val position = holder.bindingAdapterPosition
        if (hasFocus && position != RecyclerView.NO_POSITION) onFocusChange(position)
    }
}
