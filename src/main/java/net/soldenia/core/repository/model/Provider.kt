package net.soldenia.core.repository.model

import android.os.Parcelable
import fa.p
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable with no default, so callers must pass each one and handle null
 * anywhere, including type.
 */
@Parcelize
data class Provider(
    val id: String?,
    val name: String?,
    val type: ProviderType?,
    @field:p(name = "logo_light") val logoLight: String?,
    @field:p(name = "logo_dark") val logoDark: String?,
    @field:p(name = "round_logo_light") val roundLogoLight: String?,
    @field:p(name = "round_logo_dark") val roundLogoDark: String?,
    @field:p(name = "cgu_url") val cguUrl: String?,
    @field:p(name = "subscription_description") val subscriptionDescription: String?,
    @field:p(name = "subscription_detail") val subscriptionDetails: String?,
    @field:p(name = "service_name") val serviceName: String?
) : Parcelable
