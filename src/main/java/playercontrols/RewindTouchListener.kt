package playercontrols

import android.view.MotionEvent
import android.view.View
import net.soldenia.android.ui.views.ExoPlayerControlView
import net.soldenia.androidmobilf.R

/**
 * Touching the back-to-start label presses its button as well. The touch is not consumed, so the
 * label's click still restarts the program.
 */
class RewindTouchListener(private val controls: ExoPlayerControlView) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        controls.findViewById<View>(R.id.player_menu_back_start).isPressed =
            event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
        return false
    }
}
