/*
 * Opens SuggestedRecordsActivity from the home record fragment when invoked as a no-argument
 * callback.
 */
package homerecord

import android.content.Intent
import net.soldenia.android.ui.main.home.record.HomeRecordFragment
import net.soldenia.android.ui.record.suggested.SuggestedRecordsActivity

internal class SuggestedRecordsLambda(private val fragment: HomeRecordFragment) : () -> Unit {
    override fun invoke() {
        // When the fragment is detached, its context is null and nothing starts.
        fragment.context?.let {
            fragment.startActivity(Intent(it, SuggestedRecordsActivity::class.java))
        }
    }
}
