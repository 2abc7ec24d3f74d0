/*
 * Defines the four sub-menu tabs of the multi-program screen, and each tab has a title string
 * resource.
 */
package net.soldenia.android.ui.program.multi.submenu

import androidx.annotation.StringRes
import net.soldenia.androidmobilf.R

enum class MultiProgramSubMenuTab(@StringRes val titleTextResId: Int) {
    ALL(R.string.all),
    LIVE(R.string.live),
    REPLAY(R.string.replay),
    COMING(R.string.coming),
}
