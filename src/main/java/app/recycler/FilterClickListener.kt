package app.recycler

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import vod.library.filter.VodLibraryFilterBottomSheet
import vod.library.filter.VodLibraryFilterOption

/**
 * Opens the VOD library's filter sheet with these options, as a child of the library fragment,
 * which the sheet tells of the chosen option.
 */
class FilterClickListener(
    private val options: Array<VodLibraryFilterOption>,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        VodLibraryFilterBottomSheet()
            .apply { arguments = bundleOf("key_filter_options" to options) }
            .show(fragment.childFragmentManager, null)
    }
}
