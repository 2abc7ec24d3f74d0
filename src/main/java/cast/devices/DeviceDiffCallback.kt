/*
 * Compares items of five kinds for DiffUtil, choosing the kind from the constructor's type code,
 * so one callback serves lists of routes, channels, strings, catalog lines or purchases. Each item
 * is cast to the expected kind, so a list whose items do not match the code fails with a cast
 * exception.
 */
package cast.devices

import androidx.recyclerview.widget.DiffUtil
import app.channel.ChannelItem
import app.vod.VodPurchaseItem
import androidx.mediarouter.media.MediaRouter.RouteInfo as CastDevice
import ui.vod.catalog.VodCatalogLineEntry

/** Item callback shared by several lists; [type] tells which kind of item is compared. */
class DeviceDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * Identity is the route id, channel id, string, line title, or, for any other code such as 4
     * or -1, the purchase id.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (type) {
        0 -> (oldItem as CastDevice).id == (newItem as CastDevice).id
        1 -> (oldItem as ChannelItem).channelId == (newItem as ChannelItem).channelId
        2 -> (oldItem as String) == (newItem as String)
        3 -> (oldItem as VodCatalogLineEntry).lineTitle == (newItem as VodCatalogLineEntry).lineTitle
        else -> (oldItem as VodPurchaseItem).item.vodPurchase.id == (newItem as VodPurchaseItem).item.vodPurchase.id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (type) {
        // Routes count as unchanged when name and description both match; purchases compare their
        // item, and the other kinds compare whole items.
        0 -> (oldItem as CastDevice).name == (newItem as CastDevice).name &&
                (oldItem).description == (newItem).description
        1 -> (oldItem as ChannelItem) == (newItem as ChannelItem)
        2 -> (oldItem as String) == (newItem as String)
        3 -> (oldItem as VodCatalogLineEntry) == (newItem as VodCatalogLineEntry)

        else -> (oldItem as VodPurchaseItem).item == (newItem as VodPurchaseItem).item
    }
}
