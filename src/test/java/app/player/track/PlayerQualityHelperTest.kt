/*
 * Checks that PlayerQualityHelper turns a set of video tracks into a cap on the shared TrackLimits
 * object. The cap is the largest track that fits both the displayed rectangle and the bitrate of
 * the preferred quality. The tracks are built by hand, onTracksChanged does the selection, and the
 * result is read back from the same limits instance the helper was built with.
 */
package app.player.track

import android.app.Application
import android.graphics.Rect
import app.image.VideoQuality
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.util.MimeTypes
import com.google.common.collect.ImmutableList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerQualityHelperTest {

    /**
     * Only the peak bitrate and the size matter to the selection, so each H.264 format sets just
     * those.
     */
    private fun video(bitrate: Int, width: Int, height: Int) = Format.Builder()
        .setSampleMimeType(MimeTypes.VIDEO_H264).setPeakBitrate(bitrate).setWidth(width).setHeight(height).build()

    @Test
    fun `the limit is the largest video track that fits the view within the preferred quality`() {
        // Starts empty and is filled by the helper during onTracksChanged.
        val limits = AdaptiveTrackSelectionWithLimiter.TrackLimits()
        // No stored choice: the player's default quality applies (MOBILE_AVERAGE, 3.333 Mb/s).
        val helper = PlayerQualityHelper(limits, VideoQuality.MOBILE_AVERAGE)
        // The view is 1280x720, so any track taller or wider than that is too large.
        helper.displayRect = Rect(0, 0, 1280, 720)
        val group = TrackGroup(
            video(3_000_000, 1920, 1080), video(1_000_000, 640, 360), video(2_500_000, 1280, 720)
        )
        // All three formats are marked handled. The selection flags are BooleanArray(3), so all of
        // them are false.
        val tracks = Tracks(ImmutableList.of(
            Tracks.Group(group, true, IntArray(3) { C.FORMAT_HANDLED }, BooleanArray(3))
        ))

        helper.onTracksChanged(tracks)

        // 3 Mb/s is within the quality but 1080p is larger than the view: 720p at 2.5 Mb/s.
        assertEquals(2_500_000L, limits.maxBitrate)
        // The mode records the priority of the quality that was applied.
        assertEquals(VideoQuality.MOBILE_AVERAGE.priority, limits.mode)
    }
}
