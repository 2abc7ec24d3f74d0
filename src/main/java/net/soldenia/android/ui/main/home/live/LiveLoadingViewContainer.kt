/*
 * Runs a staggered looping loading effect across this layout's children by flipping each child's
 * background transition back and forth. setAnimating(true) starts one runnable per child, either
 * at once or after the next layout. setAnimating(false) cancels them and resets each to its
 * starting state.
 */
package net.soldenia.android.ui.main.home.live

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children

class LiveLoadingViewContainer(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Built on first use from the children present then. Every child's background must be a
     * TransitionDrawable or the cast throws.
     */
    private val animators: List<LoadingAnimator> by lazy {
        children.mapIndexed { index, child ->
            LoadingAnimator(child, index, child.background as TransitionDrawable)
        }.toList()
    }

    private var animating = false

    fun setAnimating(animate: Boolean) {
        if (animate) {
            // Guards against a second start posting duplicate runnables.
            if (animating) return
            animating = true
            // If a layout is still pending, the start waits for it.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // no need to delay start animation
                animators.forEach { it.run() }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so the animators start only once per layout
                        // wait.
                        v.removeOnLayoutChangeListener(this)
                        animators.forEach { it.run() }
                    }
                })
            }
        } else {
            animating = false
            animators.forEach {
                it.view.removeCallbacks(it)
                it.drawable.resetTransition()
                // Resetting both flags makes the next start begin again with the staggered delay
                // and a forward transition.
                it.run {
                    forward = true
                    firstRun = true
                }
            }
        }
    }

    inner class LoadingAnimator(
        val view: View,
        private val delay: Int,
        val drawable: TransitionDrawable
    ) : Runnable {
        var firstRun = true
        var forward = true

        override fun run() {
            if (firstRun) {
                firstRun = false
                // Example: the child at index 2 waits 1,200 ms before its first transition, so the
                // children light up one after another.
                postDelayed(this, delay * 600L)
            } else {
                if (forward) {
                    drawable.startTransition(600)
                } else {
                    drawable.reverseTransition(600)
                }
                // Each 600 ms step reverses direction, matching the 600 ms transition so each
                // transition finishes before the next begins.
                forward = !forward
                postDelayed(this, 600L)
            }
        }
    }
}
