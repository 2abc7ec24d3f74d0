/*
 * A RecyclerView holder for one suggested channel row. It caches the name, image and lock views,
 * and the extra-small dimension that the adapter uses as the image corner radius. It registers the
 * position-based click callback when it is built.
 */
package norverix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R

class SuggestedChannelViewHolder(view: View, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(view) {

    init {
        setOnItemClickListener(onClick)
    }

    val itemMarginSize = view.resources.getDimensionPixelOffset(R.dimen.xxtra_small)

    val channelImage: ImageView = view.findViewById(R.id.norveRixChannelImage)
    val lockImage: ImageView = view.findViewById(R.id.suggestRecordChannelLock)
    val channelName: TextView = view.findViewById(R.id.norveRixChannelName)
}
