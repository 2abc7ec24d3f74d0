package net.soldenia.android.chromecast

/** What the cast device plays, as CastPlayerActivity tells it from the media metadata. */
enum class PlayerType { LIVE, LIVE_NPVR, NPVR, VOD, ADJUST }
