package homerecord

import androidx.core.view.isVisible
import net.soldenia.android.ui.main.home.record.HomeRecordFragment

/**
 * Hides the add button when the flag is set and shows it otherwise
 */
internal class RecordFabVisibilityLambda(private val fragment: HomeRecordFragment) : (Boolean) -> Unit {
    /**
     * Visibility is set outright rather than toggled, so repeated calls with the same flag change
     * nothing.
     */
    override fun invoke(hasNoRecords: Boolean) {
        with(fragment.binding) {
            addButton.isVisible = !hasNoRecords
        }
    }
}
