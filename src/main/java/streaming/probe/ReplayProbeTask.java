/*
 * Timer task for replays. It infers play, pause and seeks from how far the monitor's position
 * moved since the previous tick, compared with the seconds that have elapsed.
 */
package streaming.probe;

import net.soldenia.core.services.MediametrieService;
import tagging.Observer.PlayerState;
import tracking.StreamingRequest;

public class ReplayProbeTask extends ProbeTask {

    public long lastTickMillis = 0;
    public int lastPosition = 0;


    public ReplayProbeTask(StreamingTagImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSeek(int position) {
        playing = false;
        // The next tick measures its advance from the seek target rather than from the old
        // position.
        lastPosition = position;
    }

    @Override
    public void run() {

        final long t = System.currentTimeMillis();
        final long lastTick = lastTickMillis;

        if (!cancelled && owner.mediaMonitor != null) {

            final int currentPosition = owner.mediaMonitor.getPosition();

            int adv = 0;
            // The first tick has no reference time, so it assumes one second elapsed and zero
            // advance.
            float avdTimeSec = 1;

            if (lastTick != 0) {
                avdTimeSec = (t - lastTick) / 1000f;
                adv = currentPosition - lastPosition;
            }

            if (playing) {
                // The allowed advance is the elapsed seconds plus 0.9. With ticks 1 s apart, an
                // advance of 1 is normal play. An advance of 5, or a negative one, is a jump,
                // reported as PAUSE at the old position and then PLAY at the new one. An advance
                // of 0 means paused.
                if ((adv > avdTimeSec + 0.9d) || adv < 0) {
                    owner.sendEvent(PlayerState.PAUSE, StreamingRequest.RequestType.EVENT, lastPosition);
                    owner.sendEvent(PlayerState.PLAY, StreamingRequest.RequestType.EVENT, currentPosition);
                    owner.updatePolling(PlayerState.PLAY);
                } else if (adv == 0) {
                    owner.sendEvent(PlayerState.PAUSE, StreamingRequest.RequestType.EVENT, currentPosition);
                    owner.updatePolling(PlayerState.PAUSE);
                    playing = false;
                }
            } else {
                // While not playing, an advance from 1 up to the limit resumes with PLAY at the
                // old position. A larger jump is ignored until normal progress is seen.
                if (adv > 0 && adv <= avdTimeSec + 0.9d) {
                    owner.sendEvent(PlayerState.PLAY, StreamingRequest.RequestType.EVENT, lastPosition);
                    owner.updatePolling(PlayerState.PLAY);
                    playing = true;
                }
            }

            lastPosition = currentPosition;
        }
        // The tick time is recorded even when the task is cancelled or has no monitor, so the next
        // measured interval starts from here.
        lastTickMillis = t;
    }
}
