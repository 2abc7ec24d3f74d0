/*
 * Device kinds, each mapped by a Moshi @Json annotation to its JSON name.
 */
package net.soldenia.stats

import com.squareup.moshi.Json

@Suppress("EnumEntryName")
enum class DeviceType {
    @Json(name = "androidtv") ANDROID_TV,
    @Json(name = "androidmobile") ANDROID_MOBILE,
}
