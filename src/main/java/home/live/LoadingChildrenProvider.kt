/*
 * Builds a flat list of loading animators across all container children by flattening each child's
 * indexed sequence from LoadingChildrenSequence.
 */
package home.live

import androidx.core.view.children
import kotlin.jvm.internal.Lambda
import net.soldenia.android.ui.main.home.live.LiveLoadingViewContainer

// Collects the loading animators of every child of the container
class LoadingChildrenProvider(
    val container: LiveLoadingViewContainer,
) : Lambda<List<LiveLoadingViewContainer.LoadingAnimator>>(0),
    () -> List<LiveLoadingViewContainer.LoadingAnimator> {
    override fun invoke(): List<LiveLoadingViewContainer.LoadingAnimator> {
        // toList forces the lazy sequences, so new animators are created on every call.
        return container.children.flatMapIndexed(LoadingChildrenSequence(container)).toList()
    }
}
