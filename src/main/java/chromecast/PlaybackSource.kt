/*
 * Describes each kind of stream a cast session can play as a sealed hierarchy, so a `when` over a
 * PlaybackSource can cover live, replay, recording and ad cases without an else branch. Each
 * subclass overrides the base properties and passes the same values up to the base constructor,
 * then adds its own fields, such as tokens, a program id or an end callback.
 */
package chromecast

import config.AnalyticsTracker

sealed class PlaybackSource(
    open val url: String,
    open val licenceUrl: String?,
    open val streamType: Int,
    open val authToken: String?,
    open val rightsToken: String?
) {
    /**
     * Stays null unless a subclass overrides it; the live, replay and recording sources override
     * it, while the ad source keeps null.
     */
    open val streamPositionMs: Long? = null

    /**
     * Defaults the licence URL to the tracker's DASH DRM URL and the stream type to 2; only live
     * sources carry a promo token and promo end time.
     */
    data class LivePlaybackSource(
        override val url: String,
        override val licenceUrl: String = AnalyticsTracker.dashDrmUrl,
        override val streamType: Int = 2,
        override val authToken: String?,
        override val rightsToken: String?,
        val promoToken: String?,
        val promoEndTime: Long?,
        override val streamPositionMs: Long?
    ) : PlaybackSource(
        url,
        licenceUrl,
        streamType,
        authToken,
        rightsToken
    )

    data class ReplayPlaybackSource(
        override val url: String,
        override val licenceUrl: String,
        override val streamType: Int = 1,
        override val authToken: String?,
        override val rightsToken: String?,
        override val streamPositionMs: Long?,
        val programId: String
    ) : PlaybackSource(
        url,
        licenceUrl,
        streamType,
        authToken,
        rightsToken
    )

    data class NpvrPlaybackSource(
        override val url: String,
        override val licenceUrl: String? = "https://api.tvservice.example/api/v1/user/npvr/license/widevine",
        override val streamType: Int = 2,
        override val authToken: String?,
        override val rightsToken: String?,
        val npvrToken: String?,
        override val streamPositionMs: Long?,
        val durationMs: Long?,
        val programId: String
    ) : PlaybackSource(
        url,
        licenceUrl,
        streamType,
        authToken,
        rightsToken
    )

    /**
     * Ad sources always pass null auth and rights tokens; endCallback is only held here for the
     * caller to run.
     */
    data class AdPlaybackSource(
        override val url: String,
        override val licenceUrl: String? = null,
        override val streamType: Int = 1,
        val endCallback: () -> Unit
    ) : PlaybackSource(url, licenceUrl, streamType, null, null)
}
