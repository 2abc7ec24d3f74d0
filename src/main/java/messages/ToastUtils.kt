package messages

import android.content.Context
import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.showToast(message: CharSequence, long: Boolean = false) =
    Toast.makeText(this, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()

fun Context.showToast(messageRes: Int, long: Boolean = false) = showToast(getText(messageRes), long)

fun Fragment.showToast(messageRes: Int, long: Boolean = false) {
    context?.showToast(messageRes, long)
}

/**
 * Toasts and small view helpers shared by the screens.
 *
 * The callers that pass a trailing Int pass the mask of arguments left at their default (bit 2:
 * long), as compiled Kotlin calls to the defaults of a Context extension do.
 */
object ToastUtils {

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, messageRes: Int, long: Boolean = false, defaults: Int = 0) =
        context.showToast(messageRes, long && defaults and 2 == 0)

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, message: String, long: Boolean = false, defaults: Int = 0) =
        context.showToast(message, long && defaults and 2 == 0)

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, messageRes: Int, long: Boolean = false, defaults: Int = 0) =
        showToast(context, messageRes, long, defaults)

    @JvmStatic
    fun showInfoToast(context: Context, messageRes: Int, long: Boolean) = showToast(context, messageRes, long)

    @JvmStatic
    fun showToastResource(context: Context, messageRes: Int) = showToast(context, messageRes)

    @JvmStatic
    fun showToastText(context: Context, message: String) = showToast(context, message)

    @JvmStatic
    fun showTextToast(context: Context, message: String) = showToast(context, message)

    /** Converts density-independent pixels to pixels for the context's display. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** The action list of a program that offers one action. */
    @JvmStatic
    fun <T> singleAction(action: T): List<T> = listOf(action)

    /** The arguments of the offer confirmation message: the formatted price. */
    @JvmStatic
    fun formatPriceMessage(price: String): List<String> = listOf(price)
}
