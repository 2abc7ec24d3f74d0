/*
 * Lock states for a channel, each carrying an optional drawable and description string resource.
 */
package channellock

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import net.soldenia.androidmobilf.R

enum class ChannelLockState(@DrawableRes val iconRes: Int?, @StringRes val descriptionRes: Int?) {
    /**
     * UNLOCK carries no icon or description resource.
     */
    UNLOCK(null, null),
    LOCK(R.drawable.ic_lock, R.string.locked_channel_description),
    PROMO(R.drawable.ic_lock_open, R.string.promo_channel_description)
}
