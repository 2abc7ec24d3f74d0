package playback;

import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

/**
 * The player's state whose track selection a tracks-changed event reports (ExoPlayer keeps its own
 * copy package-private).
 */
public final class MediaTrackHolder {
    public TrackSelectorResult state;
}
