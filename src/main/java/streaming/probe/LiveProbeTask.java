/*
 * Timer task for live streams. On each run it reads the listener's player state and sends PLAY or
 * STOP only when that state disagrees with the playing flag, then adjusts polling.
 */
package streaming.probe;

import android.util.Log;

import net.soldenia.core.services.MediametrieService;
import tagging.Observer.PlayerState;
import tracking.StreamingRequest;

public class LiveProbeTask extends ProbeTask {

    public LiveProbeTask(StreamingTagImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSeek(int position) {
        // Clearing the flag lets the next tick that sees PLAY report PLAY again.
        playing = false;
    }

    @Override
    public void run() {

        // Without a listener there is no state to read, so the tick does nothing.
        if (cancelled || owner.callback == null) {
            return;
        }


        final PlayerState ps = owner.callback.getPlayerState();

        // Any state other than PLAY, seen while playing, is reported as STOP.
        if (playing && PlayerState.PLAY != ps) {
            playing = false;
            owner.notifyEvent(PlayerState.STOP, StreamingRequest.RequestType.EVENT);
            owner.updatePolling(PlayerState.STOP);
            Log.e("PROBE", "NOTIFY EVENT STOP");
        } else if (!playing && ps == PlayerState.PLAY) {
            playing = true;
            owner.notifyEvent(PlayerState.PLAY, StreamingRequest.RequestType.EVENT);
            owner.updatePolling(PlayerState.PLAY);
            Log.e("PROBE", "NOTIFY EVENT PLAY");
        }

    }
}
