package net.soldenia.stats

import fa.p

@Suppress("EnumEntryName")
enum class DeviceType {
    /**
     * Event.deviceType starts as ANDROID_TV until the companion value is reassigned.
     */
    @p(name = "androidtv") ANDROID_TV,
    @p(name = "androidmobile") ANDROID_MOBILE,
}
