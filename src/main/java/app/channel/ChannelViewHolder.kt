/*
 * Holds one channel row's child views, each looked up once when the holder is built. It also
 * carries a main-looper Handler and a bindPending flag. ChannelBindRunnable reads and writes these
 * fields, and it calls onItemSelected with the holder's adapter position.
 */
package app.channel

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.ui.views.LockCorner
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.LiveProgressRing
import app.recycler.setOnItemClickListener

class ChannelViewHolder(
    itemView: View,
    onAttach: (Int) -> Unit,
    val onItemSelected: (Int) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    val channelImage: ImageView = itemView.findViewById(R.id.channelImage)
    val lockCorner: LockCorner = itemView.findViewById(R.id.channelLockImage)
    val numberLabel: TextView = itemView.findViewById(R.id.channelNumberLabel)
    val titleLabel: TextView = itemView.findViewById(R.id.channelTitleLabel)
    val subtitleLabel: TextView = itemView.findViewById(R.id.channelSubtitleLabel)
    val progressRing: LiveProgressRing = itemView.findViewById(R.id.channelProgressRing)
    /**
     * Tied to the main looper, so blocks posted through it run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * ChannelBindRunnable.run clears this before doing anything else.
     */
    var bindPending = false

    init {
        // onAttach is passed as the item click callback.
        setOnItemClickListener(onAttach)
    }
}
