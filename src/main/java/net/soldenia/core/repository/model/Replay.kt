/*
 * Describes a replay with an optional portal and availability bounds, passable between Android
 * components as a Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Replay(
    val id: String?,
    val portal: Portal?,
    val availability_start: Long?,
    val availability_end: Long?
) : Parcelable
