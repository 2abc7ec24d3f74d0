/*
 * RecyclerView holder whose whole item view is one TextView, exposed for binding.
 */
package homerecord

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
