package home.live

import kotlin.jvm.internal.Lambda
import net.soldenia.android.ui.main.home.live.LiveViewHolder

class LiveViewHolderAction(
    val holder: LiveViewHolder,
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Reads holder.bindingAdapterPosition at each call rather than capturing it once.
     */
    override fun invoke() {
        holder.onItemClick.invoke(holder.bindingAdapterPosition, holder)
    }
}
