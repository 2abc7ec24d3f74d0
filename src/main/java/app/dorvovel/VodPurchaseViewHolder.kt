/*
 * Holds the poster and state tag image views of one purchase row, plus the tag icon size in
 * pixels, and registers onClick when the holder is created.
 */
package app.dorvovel

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewHelpers.dpToPx
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R

class VodPurchaseViewHolder(
    view: View,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(view) {
    val posterImage: ImageView = itemView.findViewById(R.id.vodPurchaseItemImage)
    val stateTagImage: ImageView = itemView.findViewById(R.id.vodPurchaseStateTagImage)
    /**
     * The fixed dp size is converted for this device's screen and truncated to whole pixels.
     */
    val iconSizePx = itemView.context.dpToPx(IMAGE_TAG_SIZE_DP).toInt()

    init {
        setOnItemClickListener(onClick)
    }

    private companion object {
        const val IMAGE_TAG_SIZE_DP = 16f
    }
}
