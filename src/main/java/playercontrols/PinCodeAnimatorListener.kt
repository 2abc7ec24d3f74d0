/*
 * Moves a PIN digit field sideways by setting translationX to each animated Float value.
 */
package playercontrols

import pincode.DigitView
import android.animation.ValueAnimator

class PinCodeAnimatorListener(private val owner: DigitView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Floats, or this cast throws.
        owner.translationX = animator.animatedValue as Float
    }
}
