/*
 * Describes one channel of a banner: a type string and optional integer ids.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoBannerChannel(
    val type: String,
    val ids: List<Int>? = null
) : Parcelable
