/*
 * Parcelable wrapper that carries only a portal's id string.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalId(
    val id: String,
) : Parcelable
