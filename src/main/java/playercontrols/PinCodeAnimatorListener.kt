package playercontrols

import android.animation.ValueAnimator

class PinCodeAnimatorListener(private val owner: PinDigitEditText) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be a Float, or the cast throws.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        owner.translationX = animator.animatedValue as Float
    }
}
