/*
 * Wraps one SwitchCompat row and attaches a TermCheckListener, built from this holder and the
 * position callback, when the holder is created.
 */
package app.terms

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for a TermCheck.
 */
class TermCheckViewHolder(
    val toggle: SwitchCompat,
    onPositionSelected: (Int, Boolean) -> Unit
) : RecyclerView.ViewHolder(toggle) {
    init {
        toggle.setOnCheckedChangeListener(
            TermCheckListener(
                this,
                onPositionSelected
            )
        )
    }
}
