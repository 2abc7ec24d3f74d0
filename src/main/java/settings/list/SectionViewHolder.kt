/*
 * Section header holder whose root view is the title text itself.
 */
package settings.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class SectionViewHolder(
    view: TextView,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view
}
