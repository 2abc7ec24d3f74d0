/*
 * Program kinds with their Moshi JSON names. Live, replay, vod and external use the same names as
 * in EventType.
 */
package net.soldenia.stats

import com.squareup.moshi.Json

@Suppress("EnumEntryName")
enum class ProgramType {
    @Json(name = "live") LIVE,
    @Json(name = "replay") REPLAY,
    @Json(name = "vod") VOD,
    @Json(name = "external") EXTERNAL,
    @Json(name = "") UNKNOWN
}
