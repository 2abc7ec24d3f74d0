/*
 * Channel data parsed from JSON with Moshi and made Parcelable so it can travel between Android
 * components in Bundles or Intents.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from the primary constructor properties.
 */
@Parcelize
data class Channel(
  val id: String,
  @Json(name = "freebox_id") val freeboxId: Long,
  val name: String,
  val adult: Boolean? = null,
  val color: String? = null,
  val kids: Boolean? = null,
  val placeholders: ContentPictures? = null,
  @Json(name = "startover_allowed") val startOverAllowed: Boolean?,
  @Json(name = "icon_light") val iconLight: String,
  @Json(name = "icon_dark") val iconDark: String,
  @Json(name = "npvr_allowed") val npvrAllowed: Boolean,
) : Parcelable
