/*
 * Looks up a channel row's logo image and name text once, so a RecyclerView adapter can rebind
 * them without searching the view again.
 */
package app.ui.clicks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

/**
 * The view must contain both ids, or construction fails.
 */
class ChannelViewHolder(view: View): RecyclerView.ViewHolder(view) {
  /** Channel logo */
  internal val logo: ImageView = view.findViewById(R.id.channelLogo)

  /** Channel name*/
  internal val title: TextView = view.findViewById(R.id.offerDetailsChannelTitle)
}
