/*
 * Holds optional wide and square placeholder strings, passable as a Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalPlaceholders(val wide: String?, val square: String?) : Parcelable
