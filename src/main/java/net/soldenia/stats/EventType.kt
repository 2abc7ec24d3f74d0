package net.soldenia.stats

import fa.p

@Suppress("EnumEntryName")
enum class EventType {
    @p(name = "live") LIVE,
    @p(name = "replay") REPLAY,
    @p(name = "vod") VOD,
    @p(name = "external") EXTERNAL,
    @p(name = "hit_program_detail") HIT_PROGRAM_DETAIL,
    /**
     * UNKNOWN is the only entry with an empty name.
     */
    @p(name = "") UNKNOWN
}
