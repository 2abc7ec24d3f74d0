/*
 * Holder for the log-off row that only wires the adapter's position-based click callback.
 */
package settings.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener

internal class LogoffViewHolder(
    view: View,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    init {
        setOnItemClickListener(onClick)
    }
}
