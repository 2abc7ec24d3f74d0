/*
 * Builds in code a full-width, wrap-height text row for one route, with side padding, vertically
 * centred text, spacing for a start drawable and a selectable background. It also sends item
 * clicks to the position callback, while the adapter fills in the text and the icon.
 */
package cast.devices

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R
import app.kotlin.internal.CommonUtils

/** A [RecyclerView.ViewHolder] for Cast devices. */
class DeviceViewHolder(
    val label: TextView,
    onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(label) {
    init {
        setOnItemClickListener(onClick)

        // The label is created without inflation, so RecyclerView layout params are set here to
        // fill the width.
        label.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        label.apply {
            setPadding(
                resources.getDimensionPixelSize(R.dimen.large),
                resources.getDimensionPixelSize(R.dimen.xtra_small),
                resources.getDimensionPixelSize(R.dimen.large),
                resources.getDimensionPixelSize(R.dimen.xtra_small)
            )
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.xtra_small)
        }
        CommonUtils.setSelectableBackground(label)
    }
}
