/*
 * Describes a content provider as decoded from JSON: its id and name, its provider type, light and
 * dark logo URLs in square and round forms, a terms URL and subscription texts.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, so callers must check each one for null.
 */
@Parcelize
data class Provider(
    val id: String?,
    val name: String?,
    val type: ProviderType?,
    @Json(name = "logo_light") val logoLight: String?,
    @Json(name = "logo_dark") val logoDark: String?,
    @Json(name = "round_logo_light") val roundLogoLight: String?,
    @Json(name = "round_logo_dark") val roundLogoDark: String?,
    @Json(name = "cgu_url") val cguUrl: String?,
    @Json(name = "subscription_description") val subscriptionDescription: String?,
    @Json(name = "subscription_detail") val subscriptionDetails: String?,
    @Json(name = "service_name") val serviceName: String?
) : Parcelable
