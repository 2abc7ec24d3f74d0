/*
 * Writes the formatted channel number into numberView and the channel name into
 * indicatorChannelTitle inside channelItemView. The view argument is ignored.
 */
package app.channel

import android.view.View
import android.widget.TextView
import net.soldenia.android.ui.channel.ChannelActivity
import net.soldenia.androidmobilf.R
import text.TextFormatter

/**
 * Bind the top bottom title and channel number
 */
class ChannelTitleBinder(
    private val activity: ChannelActivity,
    private val numberView: TextView,
    private val channelItemView: TextView,
) : (Int, View) -> Unit {
    override fun invoke(position: Int, view: View) {
        // The item is read from the activity adapter's current list, so position must be within
        // that list.
        val channelItem = activity.adapter.currentList[position]
        numberView.text = TextFormatter.formatChannelNumber(channelItem.number)
        channelItemView
            .findViewById<TextView>(R.id.indicatorChannelTitle)
            .text = channelItem.channelName
    }
}
