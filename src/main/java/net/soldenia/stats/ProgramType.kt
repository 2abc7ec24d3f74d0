package net.soldenia.stats

import fa.p

@Suppress("EnumEntryName")
enum class ProgramType {
    @p(name = "live") LIVE,
    @p(name = "replay") REPLAY,
    @p(name = "vod") VOD,
    @p(name = "external") EXTERNAL,
    /**
     * Same names as EventType without HIT_PROGRAM_DETAIL; UNKNOWN keeps the empty name.
     */
    @p(name = "") UNKNOWN
}
