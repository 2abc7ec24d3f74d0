/*
 * Holds one promotional banner as Moshi decodes it from JSON, mapping snake_case keys to camelCase
 * properties, and can be passed between Android components as a Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoBanner(
    val id: String,
    val title: String,
    val description: String,
    @Json(name = "call_to_action") val callToAction: List<String>?,
    val promotion: String? = null,
    val deeplink: DeepLink? = null,
    val subscriptions: List<PromoBannerChannel>? = null,
    @Json(name = "is_external") val isExternal: Boolean?
) : Parcelable
