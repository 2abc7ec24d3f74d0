package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodItemType {
    @Json(name = "vod")
    VOD,
    @Json(name = "group")
    GROUP,
    @Json(name = "portal")
    PORTAL,
    @Json(name = "grid")
    GRID,
    UNKNOWN
}
