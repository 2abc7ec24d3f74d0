/*
 * Wraps the JSON apps list of tiles, and is Parcelable for passing between Android components.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppTileResponse(
    val apps: List<AppTile>,
) : Parcelable
