/*
 * A Parcelable set of vod, replay and live lists; each list is declared non-null, so an empty list
 * stands for no entries.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Availabilities(
    val vod: List<ContentVod>,
    val replay: List<Replay>,
    val live: List<Live>,
) : Parcelable
