package extensions

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun View.gone() { visibility = View.GONE }

fun View.visible() { visibility = View.VISIBLE }

fun View.invisible() { visibility = View.INVISIBLE }

fun View.setVisibleOrInvisible(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.INVISIBLE }

/** The lifecycle of this context when it is a [LifecycleOwner] (an activity), else null. */
fun Context.getLifecycleOwner(): Lifecycle? = (this as? LifecycleOwner)?.lifecycle
