package app.player.track

import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.MimeTypes
import com.google.common.collect.ImmutableList
import drm.PsshParser
import java.util.UUID
import kotlin.math.min

/**
 * The fixed constructor arguments go to AdaptiveTrackSelection unchanged. Every track decision
 * passes through the override of canSelectFormat below.
 */
class AdaptiveTrackSelectionWithLimiter(
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    bandwidthMeter: BandwidthMeter,
    adaptationCheckpoints: List<AdaptiveTrackSelection.AdaptationCheckpoint>,
    fraction: Float,
    private val trackSelectionLimiter: TrackLimits
) : AdaptiveTrackSelection(
    group,
    tracks,
    type,
    bandwidthMeter,
    10_000L,
    25_000L,
    25_000L,
    1_279,
    719,
    0.7f,
    fraction,
    adaptationCheckpoints,
    Clock.DEFAULT
) {
    /**
     * Holds only formats whose PSSH yields a UUID. Any other format looks up as null. If one
     * format has several PSSH entries that parse, the last one in loop order wins.
     */
    private val drmSchemeByFormat = mutableMapOf<Format, UUID>()
    private val hasSingleDrm: Boolean
    /** Bitrate of the last format accepted by this selection; null means no limit from this fallback. */
    private var lastBitrate: Int? = null

    init {
        // compute drm scheme for each track, if any
        for (i in 0 until length) {
            val format = getFormat(i)
            format.drmInitData?.let {
                for (j in 0 until it.schemeDataCount) {
                    val pssh = it.get(j).data
                    PsshParser.parseUuids(pssh, C.COMMON_PSSH_UUID)?.firstOrNull()?.let { psshUuid ->
                        drmSchemeByFormat[format] = psshUuid
                    }
                }
            }
        }
        // compute if all formats use the same drm
        hasSingleDrm = (drmSchemeByFormat.values.toSet().size == 1).also {
            if (it) {
                Log.d(TAG, "All format use the same DRM, use classic max bitrate limiter")
            }
        }
    }

    /**
     * Rules are checked in order. A rejected DRM scheme returns false first, so lastBitrate is not
     * touched.
     */
    override fun canSelectFormat(format: Format, formatBitrate: Int, effectiveBitrate: Long): Boolean {
        val bitrateLimit = when {
            // When an allow-list is set, a format with no known scheme looks up null.
            // contains(null) is then false, so that format is rejected.
            trackSelectionLimiter.allowedDrmSchemes?.contains(drmSchemeByFormat[format]) == false -> {
                Log.d(TAG, "drm not allowed for bitrate ${format.bitrate}")
                return false
            }
            hasSingleDrm -> trackSelectionLimiter.maxBitrate
            // This branch is used only with several or no DRM schemes and no allow-list. It falls
            // back to the last accepted format's bitrate, not the configured maxBitrate.
            trackSelectionLimiter.allowedDrmSchemes == null -> lastBitrate?.toLong()
            else -> trackSelectionLimiter.maxBitrate
        }
        // A null limit leaves effectiveBitrate unchanged. Example: limit 3_000_000 and effective
        // 5_000_000 give 3_000_000.
        val limitedBitrate = bitrateLimit?.let { min(it, effectiveBitrate) } ?: effectiveBitrate

        // Only HEVC_DISABLED skips the codec filter. Any other mode value, including 1, which has
        // no constant, goes through canSelectFormatWithLimiter.
        return when (trackSelectionLimiter.mode) {
            TrackLimits.HEVC_DISABLED -> {
                super.canSelectFormat(format, formatBitrate, limitedBitrate)
            }
            else -> {
                canSelectFormatWithLimiter(format, formatBitrate, limitedBitrate)
            }
        }.also { if (it) { lastBitrate = format.bitrate } }
    }

    /**
     * [Format] filtering depending on [TrackLimits]: when HEVC is forced, HEVC formats are allowed and
     * other formats only if no HEVC format is available; otherwise AVC formats are allowed and other
     * formats only if no AVC format is available.
     */
    private fun canSelectFormatWithLimiter(
        format: Format,
        formatBitrate: Int,
        effectiveBitrate: Long
    ): Boolean {
        // Outcomes. In forced mode: HEVC is allowed, AVC is rejected when HEVC exists, and every
        // format is allowed when no HEVC exists. Otherwise: AVC is allowed, HEVC is rejected when
        // AVC exists, and every format is allowed when no AVC exists. Any other codec alongside
        // the preferred one lands in the else branch and is rejected.
        val isHevcForced = trackSelectionLimiter.mode == TrackLimits.HEVC_FORCED
        val isForcedHevc = isHevcForced && format.isHevcFormat
        val isAvcFormat = format.sampleMimeType == "video/avc"
        // Each call scans all length formats and logs. Both scans repeat on every canSelectFormat call.
        val hasHevc = containsMimeType(MimeTypes.VIDEO_H265)
        val hasAvc = containsMimeType(MimeTypes.VIDEO_H264)

        val isAllowed = when {
            isForcedHevc -> true // allow forced HEVC
            isHevcForced && hasHevc && isAvcFormat -> false // disallow AVC format if HEVC present
            (isHevcForced && !hasHevc) || (!isHevcForced && isAvcFormat) -> true // allow forced without HEVC and non-forced AVC format
            !isHevcForced && hasAvc && format.isHevcFormat -> false // disallow HEVC if AVC present
            !isHevcForced && !hasAvc -> true // allow if not forced and no AVC
            else -> {
                Log.w(TAG, """
                        [canSelectFormatWithLimiter] none of the track selection conditions were satisfied:
                        - Is HEVC Forced:   $isHevcForced
                        - Format is HEVC:   ${format.isHevcFormat}
                        - Has HEVC:         $hasHevc
                        - Has AVC:          $hasAvc
                    """.trimIndent())
                return false
            }
        }
        if (!isAllowed) return false

        // when the limit does not exceed this format's bitrate, still allow it up to the lowest HEVC level available
        if (isHevcForced && effectiveBitrate <= formatBitrate) {
            val lowestHevcBitrate = (0 until length)
                .map { getFormat(it) }
                .filter { it.isHevcFormat }
                .minByOrNull { it.bitrate }
                ?.bitrate
            if (lowestHevcBitrate != null && formatBitrate <= lowestHevcBitrate) {
                lastBitrate = format.bitrate
                return true
            }
        }
        return super.canSelectFormat(format, formatBitrate, effectiveBitrate)
    }

    /**
     * Test if any selectable [Format] matches the given [mimeType]
     */
    fun containsMimeType(mimeType: String): Boolean {
        return (0 until length)
            .map { getFormat(it) }
            .any { it.sampleMimeType == mimeType }
            .also { Log.d(TAG, "containsMimeType <$mimeType> -> $it") }
    }

    private val Format.isHevcFormat: Boolean
        get() = sampleMimeType == "video/hevc"

    /**
     * @param trackSelectionLimiter limiter for the max quality.
     */
    class LimitingFactory(private val fraction: Float, private val trackSelectionLimiter: TrackLimits) : AdaptiveTrackSelection.Factory() {
        override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>
        ): AdaptiveTrackSelection = AdaptiveTrackSelectionWithLimiter(group, tracks, type, bandwidthMeter, adaptationCheckpoints, fraction, trackSelectionLimiter)
    }

    /**
     * Mutable and shared by reference. Fields are read on every canSelectFormat call, so updates apply to the
     * next decision.
     */
    class TrackLimits {
        /** Max bitrate to allow for selection */
        var maxBitrate: Long? = null
        /** HEVC mode, see [HEVC_DISABLED] and [HEVC_FORCED] */
        var mode: Int = 0
        /** List of approved DRM scheme [UUID]s, null allows all */
        var allowedDrmSchemes: List<UUID>? = null

        companion object {
            /** HEVC disabled/not supported */
            const val HEVC_DISABLED = 0
            /** HEVC forced without AVC */
            const val HEVC_FORCED = 2
        }
    }

    companion object {
        private const val TAG: String = "AdaptiveTrackSelectionWithLimiter"
    }
}
