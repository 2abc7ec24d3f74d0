/*
 * Static wrappers, callable from Java, around androidx bundle creation and the fragment result
 * API. One fragment sets a result under a request key, and another registers a listener for that
 * same key.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

/** Fragment arguments and results: androidx core's bundleOf and the fragment result API. */
object BundleBuilder {

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun emptyBundle(): Bundle = Bundle()

    @JvmStatic
    fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) =
        fragment.setFragmentResult(requestKey, result)

    @JvmStatic
    fun registerResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) =
        fragment.setFragmentResultListener(requestKey, listener)
}
