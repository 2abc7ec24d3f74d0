/*
 * Lists media routes as text rows with an icon and passes the tapped route to the callback. Rows
 * are diffed by DeviceDiffCallback in route mode, and each row is a DeviceViewHolder whose
 * reported click position is turned back into a route. Glide draws the route icon into the label's
 * start compound drawable, and that drawable is dropped when the row is recycled.
 */
package cast.devices

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import androidx.mediarouter.media.MediaRouter.RouteInfo as CastDevice
import net.soldenia.androidmobilf.R
import targets.CompoundDrawableTarget

/** An adapter showing the different device routes used for Cast. */
class CastDevicesAdapter(
    private val onItemClick: (device: CastDevice) -> Unit
) : ListAdapter<Any, DeviceViewHolder>(
    // 0 compares cast devices
    DeviceDiffCallback(0)
) {
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = getItem(position) as CastDevice
        // Loads the route's icon URI when it has one, otherwise the placeholder drawable; the same
        // placeholder is shown if the load fails.
        val glideRequest = Glide.with(holder.label)
            .run { device.iconUri?.let { load(it) } ?: load(R.drawable.ic_cast_device_placeholder) }
        glideRequest
            .error(R.drawable.ic_cast_device_placeholder)
            .into(
                CompoundDrawableTarget(
                    holder.label,
                    holder.label.context.getColor(R.color.main_grey),
                    Gravity.START,
                )
            )
        holder.label.text = device.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(TextView(parent.context)) { position ->
            onItemClick(getItem(position) as CastDevice)
        }
    }

    override fun onViewRecycled(holder: DeviceViewHolder) {
        Glide.with(holder.label).clear(holder.label)
        // Drawables are removed so a reused row does not show the previous route's icon while the
        // next load runs.
        holder.label.setCompoundDrawables(null,null,null,null)
    }

}
