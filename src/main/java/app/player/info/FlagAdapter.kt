/*
 * Shows flag labels, each a plain string or a string resource, one TextView per item, resolving
 * the text against the item view's context at bind time.
 */
package app.player.info

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ViewHelpers.inflateView
import net.soldenia.androidmobilf.R
import android.widget.TextView
import text.StringOrResId as StringOrResource

class FlagAdapter : ListAdapter<StringOrResource, FlagViewHolder>(FlagDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
        // The root of flag_item must be a TextView, or this cast throws ClassCastException.
        return FlagViewHolder(parent.inflateView(R.layout.flag_item) as TextView)
    }

    override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
        holder.label.text = getItem(position).resolve(holder.itemView.context)
    }

    class FlagDiffCallback : DiffUtil.ItemCallback<StringOrResource>() {
        /**
         * Items match only when they are the same instance, so an equal but newly built item
         * counts as removed and reinserted rather than unchanged.
         */
        override fun areItemsTheSame(oldItem: StringOrResource, newItem: StringOrResource) =
            oldItem === newItem

        override fun areContentsTheSame(oldItem: StringOrResource, newItem: StringOrResource) =
            oldItem == newItem
    }
}
