/*
 * Holds either literal text or a string resource with optional format arguments, and can be passed
 * in a Bundle. resolve prefers the literal, then formats the resource when arguments exist,
 * otherwise reads it plain; null when neither is set.
 */
package text

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class StringOrResId(
        val value: String? = null,
        @StringRes private val resId: Int? = null,
        private val formatArgs: List<String> = emptyList(),
) : Parcelable {

    /**
     * Null format arguments are dropped, so StringOrResId(id, null) resolves as an unformatted
     * resource.
     */
    constructor(
            @StringRes resId: Int?,
            vararg formatArgs: String?,
    ) : this(resId = resId, formatArgs = formatArgs.filterNotNull())

    fun resolve(context: Context): String? {
        return value ?: if (resId != null && formatArgs.isNotEmpty()) {
            context.getString(resId, *formatArgs.toTypedArray())
        } else resId?.run { context.getString(resId) }
    }
}
