/*
 * Turns a press on the margin-increase button into runs of the fragment's increaseTask. Pressing
 * down posts the task to the button's message queue, and lifting the finger removes any pending
 * run of it.
 */
package app.player.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import net.soldenia.androidmobilf.R;

public final class MarginIncreaseTouchListener
        implements View.OnTouchListener {

    public final RecordingProgramFragment host;

    public MarginIncreaseTouchListener(RecordingProgramFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        RecordingProgramFragment owner = this.host;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) owner.requireView().findViewById(R.id.playerRecordingProgramMarginAfterIncrease)).post(owner.increaseTask);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ImageButton) owner.requireView().findViewById(R.id.playerRecordingProgramMarginAfterIncrease)).removeCallbacks(owner.increaseTask);
        }

        // Returning true consumes every event, including moves, so the button gets no other
        // handling for the touch.
        return true;
    }

}
