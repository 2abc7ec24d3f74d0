/*
 * Builds a language row entirely in code: a 56 dp tall TextView with side padding, centred text
 * and the checkmark drawable at its end, forwarding clicks as adapter positions.
 */
package app.language

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewHelpers.dpToPx
import net.soldenia.androidmobilf.R

internal class LanguageViewHolder(view: TextView, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val label: TextView = view
    val checkIcon: Drawable?

    init {
        val height = view.context.dpToPx(56f).toInt()
        val lp = RecyclerView.LayoutParams(MATCH_PARENT, height)
        view.setPaddingRelative(
            view.resources.getDimensionPixelOffset(R.dimen.small), 0,
            view.resources.getDimensionPixelOffset(R.dimen.small), 0
        )
        view.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = lp
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            view.resources.getDimensionPixelSize(R.dimen.font_regular).toFloat()
        )
        // The position is read at click time, so it follows moves, and it can be NO_POSITION (-1)
        // during layout changes.
        view.setOnClickListener { onClick(adapterPosition) }
        // This drawable's alpha is what the adapter sets and the animator fades.
        checkIcon = view.resources.getDrawable(R.drawable.ic_checkmark, view.context.theme)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkIcon, null)
    }
}
