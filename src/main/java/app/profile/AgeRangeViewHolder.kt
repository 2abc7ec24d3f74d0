/*
 * Row holder for an age range label; it hands itself and the position callback to an
 * AgeRangeFocusListener set on the label.
 */
package app.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

class AgeRangeViewHolder(
    view: View,
    onFocusChange: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    val labelView: TextView = itemView.findViewById(R.id.itemAgeRangeText)

    init {
        labelView.onFocusChangeListener =
            AgeRangeFocusListener(this, onFocusChange)
    }
}
