package app.player.track

import android.graphics.Rect
import android.util.Log
import app.image.VideoQuality
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import net.soldenia.core.services.NetworkService.NetworkType
import net.soldenia.core.services.SharedPrefService

class PlayerQualityHelper(private val trackSelectionLimiter: AdaptiveTrackSelectionWithLimiter.TrackLimits, private val defaultQuality: VideoQuality) {

    var displayRect: Rect? = null
    var networkType: NetworkType = NetworkType.UNKNOWN
    var availableFormats: List<Format> = listOf()

    /**
     * The defaults are read from the stored fields at call time. Passed arguments are not stored
     * back.
     */
    fun updateStreamQuality(rect: Rect? = displayRect, type: NetworkType = networkType) {
        // If no display rect or network type is given, the stored ones are used
        Log.i(TAG, "Requested to update stream quality on network [${type.connectionType}] and " + "with output display ${rect?.width()}W x ${rect?.height()}H.")

        // 1. Get user preferences for the scenario
        // If the user's quality preference only applies on cellular, the default quality is used
        // on other networks
        val preferredQuality = when (type) {
            // With the cellular-only flag set, Ethernet and Wi-Fi ignore the user's choice and use
            // defaultQuality.
            NetworkType.ETHERNET, NetworkType.WIFI -> if(SharedPrefService.readUseStreamQualityOnlyOnCellular()) defaultQuality else readPreferredQuality()
            NetworkType.UNKNOWN, NetworkType.CELLULAR -> readPreferredQuality()
        }
        Log.i(TAG, "User pref is: $preferredQuality with max bitrate: ${preferredQuality.bitrate} bps.")

        // 2. Pick the last available track within the bitrate limit and the display size
        var finalQualityBitrate: Int = preferredQuality.bitrate?.toInt() ?: Int.MAX_VALUE
        rect?.let {
            var isReplaced = false
            // The last match in list order wins. Example: cap 5_000_000, rect 1280x720, and
            // formats (y,H,I) of (1_000_000,640,360), (3_000_000,1280,720), (6_000_000,1920,1080)
            // give 3_000_000.
            availableFormats.lastOrNull { format -> format.bitrate <= finalQualityBitrate && format.width <= it.width() && format.height <= it.height() }?.let { newFormat ->
                Log.i(TAG, "Found a satisfying track: ${newFormat.bitrate / 8000} kB/s (${newFormat.bitrate} b/s) = [${newFormat.width}, ${newFormat.height}].")
                finalQualityBitrate = newFormat.bitrate
                isReplaced = true
            }
            // With no match, the preference cap is kept rather than lowered.
            if (!isReplaced) {
                Log.i(TAG, "Did not find a track satisfying max bitrate $finalQualityBitrate bps and which resolution is within ${rect.width()}W x ${rect.height()}H.")
            }
        } ?: Log.i(TAG, "No need to adjust bitrate as no display dimensions were provided.")

        // 3. Update the active limiting
        trackSelectionLimiter.maxBitrate = finalQualityBitrate.toLong()
        // maxBitrate is always set, to Int.MAX_VALUE when there is no cap.
        trackSelectionLimiter.mode = preferredQuality.priority
        Log.i(TAG, "Will limit to $finalQualityBitrate bps.")
    }

    /**
     * The video formats of the new tracks, by height, then the limit for them.
     */
    fun onTracksChanged(tracks: Tracks) {
        availableFormats = tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }
            .flatMap { group -> (0 until group.length).map { group.getTrackFormat(it) } }
            .sortedWith(HeightComparator<Format>())
        updateStreamQuality()
    }

    fun readPreferredQuality() =
        try {
            // valueOf throws IllegalArgumentException for any stored string that is not a constant
            // name.
            VideoQuality.valueOf(SharedPrefService.readUserStreamQuality())
        } catch (illegalArgumentException: IllegalArgumentException) {
            Log.i(TAG, "No recorded stream quality in prefs, switching to default: $defaultQuality")
            defaultQuality
        }

    companion object {
        private const val TAG = "PlayerQualityHelper"
    }
}
