/*
 * Turns one view into a loading animator for a fixed position, or into null when the view's
 * background is not a TransitionDrawable.
 */
package home.live

import android.graphics.drawable.TransitionDrawable
import android.view.View
import kotlin.jvm.internal.Lambda
import net.soldenia.android.ui.main.home.live.LiveLoadingViewContainer

// Maps a child with a transition background to its loading animator
class ChildContainerMapper(
    val container: LiveLoadingViewContainer,
    val position: Int,
) : Lambda<LiveLoadingViewContainer.LoadingAnimator?>(1), (View) -> LiveLoadingViewContainer.LoadingAnimator? {
    override fun invoke(child: View): LiveLoadingViewContainer.LoadingAnimator? {
        // The as? cast gives null for a missing or other background, so let returns null.
        val background = child.background as? TransitionDrawable
        return background?.let { container.LoadingAnimator(child, position, background) }
    }
}
