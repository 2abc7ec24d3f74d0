/*
 * Replay tile state; Parcelize generates the parcel code, and data-class equality compares every
 * field, including lock and incoming.
 */
package app.replay.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeReplayItem(
    val id: String,
    val portalId: String?,
    val portalName: String?,
    val lightLogoUrl: String?,
    val darkLogoUrl: String?,
    val channelId: String?,
    val lock: Boolean,
    val incoming: Boolean,
) : Parcelable
