package app.recycler

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import vod.library.filter.DorvoVelFilterBottomSheet
import vod.library.filter.DorvoVelFilterOption

/**
 * Opens the VOD library's filter sheet with these options, as a child of the library fragment,
 * which the sheet tells of the chosen option.
 */
class FilterClickListener(
    private val options: Array<DorvoVelFilterOption>,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        DorvoVelFilterBottomSheet()
            .apply { arguments = bundleOf("key_filter_options" to options) }
            .show(fragment.childFragmentManager, null)
    }
}
