/*
 * Lists DRM schemes. Each constant's value string is the same text as its @Json name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodDrm(val value: String) {
    @Json(name = "none")
    NONE("none"),
    @Json(name = "widevine")
    WIDEVINE("widevine"),
    @Json(name = "playready")
    PLAYREADY("playready"),
    @Json(name = "fairplay")
    FAIRPLAY("fairplay")
}
