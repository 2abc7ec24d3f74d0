/*
 * Binds a container child as a LiveLoadingViewBinding and maps the children of that binding's root
 * to loading animators tagged with the child's index. Children without a TransitionDrawable
 * background are dropped by mapNotNull.
 */
package home.live

import android.view.View
import androidx.core.view.children
import kotlin.jvm.internal.Lambda
import net.soldenia.android.databinding.LiveLoadingViewBinding
import net.soldenia.android.ui.main.home.live.LiveLoadingViewContainer

class LoadingChildrenSequence(
    val container: LiveLoadingViewContainer,
) : Lambda<Sequence<LiveLoadingViewContainer.LoadingAnimator>>(2),
    (Int, View) -> Sequence<LiveLoadingViewContainer.LoadingAnimator> {
    override fun invoke(index: Int, v: View): Sequence<LiveLoadingViewContainer.LoadingAnimator> {
        val viewBinding = LiveLoadingViewBinding.bind(v)
        return viewBinding.root.children.mapNotNull(ChildContainerMapper(container, index))
    }
}
