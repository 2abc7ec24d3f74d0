package vod.library.filter

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target showing the loaded picture beside the text of a TextView, on the side given by
 * gravity, at size pixels or its own size when size is null.
 */
class CompoundDrawableTarget(
    private val view: TextView,
    private val size: Int?,
    private val gravity: Int,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        size?.let { resource.setBounds(0, 0, it, it) } ?: resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
        show(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        show(placeholder)
    }

    private fun show(drawable: Drawable?) = when (gravity) {
        Gravity.END -> view.setCompoundDrawablesRelative(null, null, drawable, null)
        Gravity.TOP -> view.setCompoundDrawablesRelative(null, drawable, null, null)
        Gravity.BOTTOM -> view.setCompoundDrawablesRelative(null, null, null, drawable)
        else -> view.setCompoundDrawablesRelative(drawable, null, null, null)
    }
}
