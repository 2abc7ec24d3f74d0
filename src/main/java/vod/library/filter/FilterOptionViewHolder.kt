/*
 * Holds the title and active-marker views of an inflated filter option row and sends clicks to a
 * position callback. It also stores 24 dp converted to pixels, which the adapter uses as the load
 * size for URL pictos.
 */
package vod.library.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R
import app.ui.ViewHelpers.dpToPx

class FilterOptionViewHolder(
    view : View,
    onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(view) {
    val title : TextView = view.findViewById(R.id.vodFilterOptionButton)
    val activeImage : ImageView = view.findViewById(R.id.vodFilterOptionIsActiveImage)

    val activeImageSize = view.context.dpToPx(24f).toInt()

    init {
        setOnItemClickListener(onClick)
    }
}
