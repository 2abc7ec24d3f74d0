/*
 * Binds purchased VOD items into list rows. Each row shows a poster; when the purchase has
 * expired, the poster is dimmed and a small state tag icon appears. ListAdapter diffs each
 * submitted list, and taps go back to onItemClick with the item at the tapped position.
 */
package app.dorvovel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.image.VideoHeight
import app.ui.ViewHelpers.inflateView
import app.vod.VodPurchaseItem
import androidx.recyclerview.widget.DiffUtil
import cast.devices.DeviceDiffCallback
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

internal class VodLibraryAdapter(private val onItemClick: (VodPurchaseItem) -> Unit) :
    ListAdapter<VodPurchaseItem, VodPurchaseViewHolder>(DeviceDiffCallback(4) as DiffUtil.ItemCallback<VodPurchaseItem>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodPurchaseViewHolder {
        val view = inflateView(parent, R.layout.vod_purchase_item)
        // The holder passes back a position, and the item is looked up when the tap happens rather
        // than when the row is bound, so the tap uses the current list.
        return VodPurchaseViewHolder(view) { onItemClick(getItem(it)) }
    }

    override fun onBindViewHolder(holder: VodPurchaseViewHolder, position: Int) {
        val item = currentList[position]
        val vodItem = item.item
        val pictureUrl = item.picture
        // Clearing first stops a recycled row from showing the previous item's poster while the
        // new one loads.
        holder.posterImage.setImageDrawable(null)
        Glide.with(holder.posterImage)
            .run { vodItem.pictures.main?.let { loadFormattedImgUrl(FormattedImgUrl(imgUrl = it, imageSize = VideoHeight.H480)).into(holder.posterImage) } ?: clear(holder.posterImage) }

        Glide.with(holder.stateTagImage).run {
            if (pictureUrl != null) {
                loadFormattedImgUrl(FormattedImgUrl(imgUrl = pictureUrl, imageSize = VideoHeight.H32))
                    .override(holder.iconSizePx)
                    .into(holder.stateTagImage)
            } else {
                clear(holder.stateTagImage)
            }
        }

        // expireDate is compared in epoch seconds, and a date equal to now counts as expired: with
        // expireDate 1000 and the clock at 1000 s the row is dimmed. A null date never expires.
        val isExpired =
            vodItem.vodPurchase.expireDate?.let { it <= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) }
                ?: false
        if (isExpired) {
            holder.posterImage.alpha = 0.6f
            holder.stateTagImage.visibility = View.VISIBLE
        } else {
            holder.posterImage.alpha = 1.0f
            holder.stateTagImage.visibility = View.INVISIBLE
        }
    }
}
