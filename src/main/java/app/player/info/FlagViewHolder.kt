/*
 * Holds one flag item whose whole view is the label.
 */
package app.player.info

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FlagViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
    val label: TextView = view
}
