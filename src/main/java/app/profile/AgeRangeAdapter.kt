/*
 * Binds a list of age ranges to rows that show each range's label, and tracks which range is
 * selected. Each holder gets onPositionSelected as its callback. Given a row position, that
 * callback stores the matching item as selectedItem and passes it to onItemSelected. Binding the
 * row equal to selectedItem asks its label for focus.
 */
package app.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewHelpers.inflateView
import app.kotlin.internal.CommonUtils.Companion.logIndexOutOfBounds
import net.soldenia.androidmobilf.R

class AgeRangeAdapter(
    var ageRanges: List<AgeRangeItem>,
    var selectedItem: AgeRangeItem?,
    private val onItemSelected: (AgeRangeItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = ageRanges.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as AgeRangeViewHolder)
        // A position outside the list is logged rather than throwing, both here and in
        // onPositionSelected.
        ageRanges.getOrNull(position)?.let { ageRange ->
            val isSelected = ageRange == selectedItem
            holder.labelView.text = ageRange.ageRangeValue
            if (isSelected) holder.labelView.requestFocus()
        } ?: run { logIndexOutOfBounds(TAG, "onBindViewHolder", position, ageRanges.size) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = AgeRangeViewHolder(inflateView(parent, R.layout.item_profile_age_range), ::onPositionSelected)

    private fun onPositionSelected(position: Int) {
        ageRanges.getOrNull(position)?.let {
            selectedItem = it
            onItemSelected(it)
        } ?: run { logIndexOutOfBounds(TAG, "onPositionSelected", position, ageRanges.size) }
    }

    companion object {
        private const val TAG = "RangeAgeAdapter"
    }
}
