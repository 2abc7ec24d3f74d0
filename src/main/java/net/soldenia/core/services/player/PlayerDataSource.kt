/*
 * Describes what the player should play as one of two immutable variants: a live source built
 * around a PlayerSourceUrl with an optional channel number and tokens, or a playback source
 * carrying a stream URL with its DRM callback, format, subtitles, stream type, request header,
 * start position and reporting fields.
 */
package net.soldenia.core.services.player

import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.VodStreamType
import net.soldenia.stats.EventType

/**
 * Sealed, so a when over both variants needs no else branch; every field except the URL has a
 * default.
 */
sealed class PlayerDataSource {
    /** Constructs the live data source */
    data class LiveDataSource(
        val url: PlayerSourceUrl,
        val channelNumber: Int? = null,
        val tokenCat5: String? = null,
        val tokenPromo: String? = null,
    ) : PlayerDataSource()

    /** Constructs the playback data source */
    data class PlaybackDataSource(
        val dashUrl: String,
        val oqeeMediaDrmCallBack: OqeeMediaDrmCallBack? = null,
        val format: Format? = null,
        val subtitlesUrls: Map<String, String>? = null,
        val type: VodStreamType = VodStreamType.DASH,
        val header: Pair<String, String>? = null,
        val eventType: EventType? = null,
        val programId: String? = null,
        val contentId: String? = null,
        val channelId: String? = null,
        val title: String? = null,
        val portalId: String? = null,
        val providerId: String? = null,
        val providerName: String? = null,
        val streamPosition: Long = 0L,
    ) : PlayerDataSource()
}
