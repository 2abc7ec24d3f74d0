/*
 * Shows a splash animation while splashServicesCoroutine runs in a MainScope tied to this
 * activity. The screen closes only when both contentReady and animationFinished are true, and the
 * animation restarts at each end until content is ready, so it loops while loading. By default
 * closing starts MainActivity with a fade, but an action set through deferAction runs once in its
 * place instead. The coroutine scope is cancelled in onDestroy.
 */
package net.soldenia.android.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import app.base.BaseActivity
import app.launch.splashServicesCoroutine
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.soldenia.android.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity(), CoroutineScope by MainScope() {

    /**
     * Nothing in this class sets it to true; until it is, tryFinish does nothing and the animation
     * keeps replaying.
     */
    internal var contentReady = false
    private var animationFinished = false
    private var pendingAction: (() -> Unit)? = null
    /**
     * The default exit just starts MainActivity; tryFinish does the fading and finishing around
     * it.
     */
    internal var finishAction: () -> Unit = {
        startActivity(Intent(this, MainActivity::class.java))
    }

    internal fun tryFinish() {
        // The isFinishing check keeps the exit from running twice once the activity is already
        // closing.
        if (contentReady &&
            animationFinished &&
            !isFinishing
        ) {
            val action = pendingAction
            if (action == null) {
                finishAction()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finishAfterTransition()
            } else {
                // A deferred action replaces the exit once and is then cleared, leaving the splash
                // open. Example: with both flags true and an action set, the first call runs the
                // action, and the next call starts MainActivity and finishes.
                action()
                pendingAction = null
            }
        }
    }

    private fun isAnimatorEnabled(): Boolean {
        // Animations are disabled when the animator duration scale is 0
        return Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }

    private val binding by viewBinding(ActivitySplashBinding::class.java, CreateMethod.INFLATE)

    /**
     * Passing null removes any deferred action, so the next tryFinish does the default exit.
     */
    fun deferAction(action: (() -> Unit)?) {
        pendingAction = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (isAnimatorEnabled()) {
            binding.splashView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationFinished = true
                    // Replaying while content is not ready makes the animation loop; tryFinish is
                    // still called and does nothing until contentReady is true.
                    if (!contentReady) {
                        binding.splashView.playAnimation()
                    }
                    tryFinish()
                }
            })
        } else {
            // If animations are disabled, do as if already finished.
            animationFinished = true
        }

        launch {
            // MainScope runs this on the main thread and passes the activity itself to the splash
            // services.
            splashServicesCoroutine(this@SplashActivity)
        }
    }

    override fun onDestroy() {
        // Cancelling the MainScope stops the splash coroutine when the activity is destroyed.
        cancel()
        super.onDestroy()
    }
}
