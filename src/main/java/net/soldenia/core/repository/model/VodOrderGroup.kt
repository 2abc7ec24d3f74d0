/*
 * Holds VodOrderItem entries under one key and title; picture defaults to null.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodOrderGroup(
    val key: String,
    val title: String,
    val picture: String? = null,
    val entries: List<VodOrderItem>
) : Parcelable
