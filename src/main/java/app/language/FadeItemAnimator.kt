/*
 * Replaces the default change animation for language rows with a fade of the check icon's alpha.
 * The record methods store the icon alpha before and after layout in AlphaItemInfo, and
 * animateChange runs an ObjectAnimator between the two values on the same holder. Running
 * animators are tracked per holder so they can be resumed or cancelled.
 */
package app.language

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.ArrayMap
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class FadeItemAnimator : DefaultItemAnimator() {
    /**
     * Holds the running fade for each holder, set when it starts and removed when it ends.
     */
    private val animatorMap = ArrayMap<LanguageViewHolder, ObjectAnimator>()

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // Other changes fall back to the default animation, and returning true from
        // canReuseUpdatedViewHolder makes RecyclerView pass one holder as both old and new.
        if (oldHolder != newHolder ||
            newHolder !is LanguageViewHolder ||
            preInfo !is AlphaItemInfo ||
            postInfo !is AlphaItemInfo
        ) {
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        }
        // A running fade is cancelled, which fires its end listener, and its play time is kept so
        // the new fade continues instead of restarting.
        val animationTime = animatorMap[oldHolder]?.run {
            cancel() // Cancel the existing animation
            currentPlayTime // Get the last played time
        } ?: 0L
        val animator = ObjectAnimator.ofInt(
            newHolder.checkIcon, "alpha", preInfo.alpha, postInfo.alpha
        ).also {
            it.currentPlayTime = animationTime
            it.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            // Registering on start pairs each started dispatch with the finished dispatch in the
            // end listener.
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    this@FadeItemAnimator.animatorMap[newHolder] = it
                    dispatchAnimationStarted(newHolder)
                }

                override fun onAnimationEnd(animation: Animator) { /* unused */ }
                override fun onAnimationCancel(animation: Animator) { /* unused */ }
                override fun onAnimationRepeat(animation: Animator) { /* unused */ }
            })
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    animatorMap.remove(newHolder)
                    dispatchAnimationFinished(newHolder)
                }

                override fun onAnimationStart(animation: Animator) { /* unused */ }
                override fun onAnimationCancel(animation: Animator) { /* unused */ }
                override fun onAnimationRepeat(animation: Animator) { /* unused */ }
            })
            it.start()
        }
        // True means this animator will report the finish itself.
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        super.endAnimation(item)
        // Loops over a copy because cancel runs the end listener, which removes map entries.
        animatorMap.toList().forEach { (holder, animator) ->
            if (holder == item) {
                animator.cancel()
            }
        }
    }

    override fun endAnimations() {
        super.endAnimations()
        animatorMap.values.toList().forEach { it.cancel() }
    }

    /**
     * Every holder info is an AlphaItemInfo so both record methods can store alpha.
     */
    override fun obtainHolderInfo(): ItemHolderInfo {
        return AlphaItemInfo()
    }

    override fun recordPostLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder
    ): ItemHolderInfo {
        // The icon alpha after layout becomes postInfo.alpha, the fade target.
        return super.recordPostLayoutInformation(state, viewHolder).also { info ->
            (viewHolder as? LanguageViewHolder)?.checkIcon?.also {
                (info as? AlphaItemInfo)?.alpha = it.alpha
            }
        }
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>
    ): ItemHolderInfo {
        // The icon alpha before the change is the fade start, so a row becoming selected goes from
        // 0 to 255.
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
            .also { info ->
                (viewHolder as? LanguageViewHolder)?.checkIcon?.also {
                    (info as? AlphaItemInfo)?.alpha = it.alpha
                }
            }
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    // Holder info that also records the alpha of the check icon
    class AlphaItemInfo : RecyclerView.ItemAnimator.ItemHolderInfo() {
        var alpha: Int = 0
    }
}
