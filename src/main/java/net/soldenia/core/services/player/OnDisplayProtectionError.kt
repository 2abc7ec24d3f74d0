/*
 * Reports a DRM display protection error to IDashPlayer.callback on the main thread. It is skipped
 * on the L3 security level unless playback is idle, and whenever Widevine L3 is enforced.
 * Non-fatal errors are reported at most once.
 */
package net.soldenia.core.services.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService

suspend fun onDisplayProtectionError() {
    // Player tracks are read on the main thread.
    val trackGroupInfos = withContext(Dispatchers.Main) {
        IDashPlayer.player?.currentTracks?.groups
    }
    val videoTrackGroupSize = (trackGroupInfos ?: emptyList()).firstOrNull {
        it.type == C.TRACK_TYPE_VIDEO
    }?.length ?: 0

    // For example, one video track or no video group gives a size of 1 or less, which is fatal,
    // while three tracks make the error non-fatal.
    val isFatal = videoTrackGroupSize <= 1

    // non-fatal errors are reported only once
    if (!isFatal) {
        if (IDashPlayer.displayProtectionErrorShown) {
            return
        }
        // The flag is set before the later checks, so a non-fatal error skipped by them is not
        // reported again.
        IDashPlayer.displayProtectionErrorShown = true
    }

    if (IDashPlayer.currentPlaybackState != Player.STATE_IDLE
        && IDashPlayer.mediaDrm?.getPropertyString("securityLevel") == "L3"
    ) {
        // on L3, only reported when the playback state is 1
        return
    }

    if (SharedPrefService.readEnforceWidevineL3()) {
        // Widevine L3 is enforced: nothing to report
        return
    }

    withContext(Dispatchers.Main) {
        IDashPlayer.callback?.onError(
            PlayerError(
                IDashPlayer.TAG,
                isFatal,
                0,
                R.string.player_error_drm_protection_level,
                false,
            )
        )
    }
}
