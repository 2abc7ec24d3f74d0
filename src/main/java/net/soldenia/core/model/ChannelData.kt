package net.soldenia.core.model

import android.os.Parcelable
import app.image.PromoState
import config.CoreConfig
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ContentPictures
import kotlinx.parcelize.Parcelize

/**
 * A channel as the app shows it: its service plan entry joined with its channel list entry, and
 * its lock state.
 */
@Parcelize
data class ChannelData(
    val id: String,
    val type: ChannelType,
    val freeboxId: String? = null,
    val name: String? = null,
    val adult: Boolean? = null,
    val kids: Boolean? = null,
    val color: String? = null,
    val icon: String? = null,
    val iconLight: String? = null,
    val placeholders: ContentPictures? = null,
    val access: PromoState = PromoState.Shown,
    val rashId: Int? = null,
    val dashFallbackId: Int? = null,
    val dashAvailable: Boolean = false,
    val mosaicChannelIds: List<String>? = null,
    val startOverAllowed: Boolean? = null,
    val npvrAllowed: Boolean? = null,
    val moreActive: Boolean = false,
    /** For a regional channel, the national channel it stands for. */
    val regionalParentKey: String? = null,
    val externalLinksAndroidTv: String? = null,
    val backgroundImg: String? = null,
    val mediamatSerial: String? = null,
    val mediamatLiveId: Int? = null,
    val mediamatReplayId: Int? = null,
    val freeAccess: Boolean? = null,
    val isCanalPlusGroup: Boolean? = null,
    /** Whether viewing stats may be reported for this channel. */
    val statAllowed: Boolean? = null,
    val oqeeCanalDeeplink: String? = null,
) : Parcelable {
    val placeholder: ContentPictures? get() = placeholders
    val nationalChannelId: String? get() = regionalParentKey
    val fallBackDashId: Int? get() = dashFallbackId

    /** The live manifest URL: the template's token replaced by the stream id, this channel's by default. */
    fun getDashStreamUrl(streamId: String = id): String =
        CoreConfig.liveManifestUrl.let { (template, token) -> CoreConfig.url(template.replace(token, streamId)) }
}
