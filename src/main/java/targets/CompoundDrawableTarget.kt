package targets

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that shows the loaded drawable as the compound drawable of [view] on the [gravity]
 * side (START, TOP, END or BOTTOM), tinted with [tint] when one is given.
 */
class CompoundDrawableTarget(
    private val view: TextView,
    private val tint: Int?,
    private val gravity: Int,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = show(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = show(errorDrawable)

    override fun onLoadCleared(placeholder: Drawable?) = show(placeholder)

    private fun show(drawable: Drawable?) {
        val shown = drawable?.mutate()?.also { d -> tint?.let { d.setTint(it) } }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            shown.takeIf { gravity == Gravity.START },
            shown.takeIf { gravity == Gravity.TOP },
            shown.takeIf { gravity == Gravity.END },
            shown.takeIf { gravity == Gravity.BOTTOM },
        )
    }
}
