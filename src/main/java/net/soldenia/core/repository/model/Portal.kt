/*
 * Moshi-mapped, parcelable portal record. Its locked flag is not stored: it is worked out on each
 * read by looking up the linked channel through ChannelEpgService.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import app.image.PromoState
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import net.soldenia.core.services.ChannelEpgService

@Parcelize
data class Portal(
    val id: String,
    val name: String?,
    val provider: Provider?,
    @Json(name = "channel_id") val channelId: String?,
    val pictures: PortalPictures?,
    val placeholders: PortalPlaceholders?,
    @Json(name = "access_type") val accessType: PortalAccessType?,
    val categories: List<PortalCategory>?,
) : Parcelable {
    /**
     * Only PAY portals can be locked, and only when the channel lookup returns a channel whose
     * access is PromoState.Shown. A null lookup result gives false, as do FREE, PAY_BROWSABLE and
     * a null accessType.
     */
    val locked: Boolean get() {
        if (accessType == PortalAccessType.PAY) {
            val channel = ChannelEpgService.getLocalChannel(channelId)
            return channel?.access == PromoState.Shown
        }
        return false
    }
}
