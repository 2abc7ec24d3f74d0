/*
 * Event kinds with their Moshi JSON names. The content kinds match ProgramType's entries, and
 * there is one extra kind for program-detail hits.
 */
package net.soldenia.stats

import com.squareup.moshi.Json

@Suppress("EnumEntryName")
enum class EventType {
    @Json(name = "live") LIVE,
    @Json(name = "replay") REPLAY,
    @Json(name = "vod") VOD,
    @Json(name = "external") EXTERNAL,
    @Json(name = "hit_program_detail") HIT_PROGRAM_DETAIL,
    @Json(name = "") UNKNOWN
}
