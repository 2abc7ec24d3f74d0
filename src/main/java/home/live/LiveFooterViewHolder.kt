/*
 * Holds the footer row and forwards each tap on its see-all-channels button to the callback given
 * at construction.
 */
package home.live

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

class LiveFooterViewHolder(
    view: View,
    onSeeAllChannelsClick: () -> Unit,
) : RecyclerView.ViewHolder(view) {
    init {
        view.findViewById<Button>(R.id.liveFooterSeeAllChannels).setOnClickListener { onSeeAllChannelsClick() }
    }
}
