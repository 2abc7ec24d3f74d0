/*
 * Holds the views of one popular-suggestion row, found once when the holder is built so that
 * binding does not search the layout again. Taps are passed to the given onClick callback as an
 * adapter position.
 */
package suggestions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.LiveProgressRing

class PopularSuggestionViewHolder(
    view: View,
    onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    // view cache

    val imageSize: Int = view.resources.getDimensionPixelOffset(R.dimen.xxtra_small)
    val image: ImageView = itemView.findViewById(R.id.norveRixPopularImage)
    val lockIcon: ImageView = itemView.findViewById(R.id.suggestRecordPopularLock)
    /**
     * The adapter uses this ring only as a channel logo: it sets the data, refreshes it and hides
     * the progress.
     */
    val channelLogo: LiveProgressRing =
        itemView.findViewById(R.id.suggestRecordPopularChannelLogo)

    val titleView: TextView = itemView.findViewById(R.id.norveRixPopularProgramTitle)
    val timeView: TextView = itemView.findViewById(R.id.norveRixPopularProgramTime)

    init {
        setOnItemClickListener(onClick)
    }
}
