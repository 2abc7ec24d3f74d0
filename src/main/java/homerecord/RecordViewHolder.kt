/*
 * Holds the views of one record row, and sends clicks on the row to onClick through
 * setOnItemClickListener.
 */
package homerecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.LiveProgressRing
import app.recycler.setOnItemClickListener

class RecordViewHolder(
    view: View,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.recordItemTitle)
    val coverImageView: ImageView = view.findViewById(R.id.recordItemCoverImage)
    val diffuseAtView: TextView = view.findViewById(R.id.recordItemDiffuseAt)
    /**
     * Nullable, so a row layout without a recordItemProgressRing view still binds.
     */
    val progressRing: LiveProgressRing? = view.findViewById(R.id.recordItemProgressRing)

    /**
     * The click listener is set once, when the holder is created, not on each bind.
     */
    init {
        setOnItemClickListener(onClick)
    }
}
