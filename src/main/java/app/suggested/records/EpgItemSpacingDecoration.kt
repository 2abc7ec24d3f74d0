/*
 * Insets every RecyclerView item by the xtra_small dimension on its top, left and right, and by a
 * smaller computed amount at its bottom.
 */
package app.suggested.records

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

internal class EpgItemSpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val spacing = resources.getDimensionPixelSize(R.dimen.xtra_small)
    /**
     * Half the spacing minus xxtra_small, using integer division: 16px and 4px give 16 / 2 - 4 =
     * 4px, and an odd spacing such as 15px rounds 7.5 down to 7.
     */
    private val bottomSpacing =
        spacing / 2 - resources.getDimensionPixelSize(R.dimen.xxtra_small)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Unit = with(outRect) {
        top = spacing
        left = spacing
        right = spacing
        bottom = bottomSpacing
    }
}
