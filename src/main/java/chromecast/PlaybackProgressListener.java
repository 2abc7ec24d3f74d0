/*
 * Cast progress listener that drives a CastPlayerActivity's time bar. On each update it sets the
 * live time from the wall clock and, while the remote client is playing, updates progress in a way
 * that depends on the playback type's enum ordinal. For ordinal 0 the progress comes from the
 * activity's start time; for other ordinals it comes from the reported progress. If the progress
 * update reports failure, player data and the current program are requested again.
 */
package chromecast;

import net.soldenia.android.chromecast.CastPlayerActivity;
import net.soldenia.core.services.providers.TimeProvider;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class PlaybackProgressListener implements RemoteMediaClient.ProgressListener {
    public final CastPlayerActivity activity;

    public PlaybackProgressListener(CastPlayerActivity castPlayerActivity) {
        this.activity = castPlayerActivity;
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        // Progress from progressMs applies only when playing; while connected, the elapsed time comes from
        // the wall clock instead.
        CastPlayerActivity castPlayerActivity = this.activity;
        boolean isPlaying = false;
        // A null client counts as having no media session, so the else branch below handles both
        // cases.
        boolean hasMediaSession = castPlayerActivity.remoteMediaClient != null && castPlayerActivity.remoteMediaClient.hasMediaSession();
        if (hasMediaSession) {
            if (castPlayerActivity.sectionStartMillis != null) {
                long sectionStart = castPlayerActivity.sectionStartMillis.longValue();
                // Elapsed time of the live section, e.g. a clock of 1,000,000 ms and a section
                // start of 940,000 ms gives 60,000 ms.
                double currentTimeMillis = TimeProvider.Companion.getCurrentTimeMillis() - sectionStart;
                castPlayerActivity.getPlayerControlSeekbarBinding().playerMenuTimeBar.updateLiveTime(currentTimeMillis);
            }
            if (castPlayerActivity.remoteMediaClient != null && castPlayerActivity.remoteMediaClient.isPlaying()) {
                isPlaying = true;
            }
            if (isPlaying) {
                double progress = progressMs;
                Long npvrDurationMillis = castPlayerActivity.getNpvrDurationMillis();
                // With no nPVR duration, nothing past the live time is updated.
                if (npvrDurationMillis != null) {
                    long npvrDurationMs = npvrDurationMillis.longValue();
                    // The branch follows the enum's declaration order: 0 and 1 each get special
                    // handling, and all later ordinals only update progress.
                    int playbackIndex = castPlayerActivity.getPlaybackType().ordinal();
                    if (playbackIndex == 0) {
                        if (castPlayerActivity.sectionStartMillis != null) {
                            long sectionStart = castPlayerActivity.sectionStartMillis.longValue();
                            Long startTimeMillis = castPlayerActivity.getStartTimeMillis();
                            if (startTimeMillis != null) {
                                // Offset of the start time into the section. Play/pause is enabled
                                // only above 10 s, e.g. 12,000 ms enables it and 5,000 ms disables
                                // it. A negative offset is passed to the time bar as 0.
                                double startOffsetMs = startTimeMillis.longValue() - sectionStart;
                                castPlayerActivity.getPlayerControlControlBinding().playerMenuPlayPause.setEnabled(startOffsetMs > 10000.0d);
                                // A false result from updateProgressTime triggers a refresh of player
                                // data and the current program.
                                if (!castPlayerActivity.getPlayerControlSeekbarBinding().playerMenuTimeBar.updateProgressTime(startOffsetMs >= 0.0d ? startOffsetMs : 0.0d)) {
                                    castPlayerActivity.requestPlayerData();
                                    castPlayerActivity.updateCurrentProgram();
                                }
                            }
                        }
                    } else {
                        if (playbackIndex == 1) {
                            // For ordinal 1 the bar's duration is reset to the nPVR duration on
                            // every tick before progress is applied.
                            castPlayerActivity.getPlayerControlSeekbarBinding().playerMenuTimeBar.setDurationTime(npvrDurationMs);
                        }
                        castPlayerActivity.getPlayerControlSeekbarBinding().playerMenuTimeBar.updateProgressTime(progress);
                    }
                }
            }
        } else if (progressMs > 0) {
            if (castPlayerActivity.remoteMediaClient != null && castPlayerActivity.remoteMediaClient.isPlaying()) {
                castPlayerActivity.getPlayerControlSeekbarBinding().playerMenuTimeBar.updateProgressTime(progressMs);
            }
        }
    }
}
