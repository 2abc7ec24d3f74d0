/*
 * Presenter callbacks for saved recordings, API errors and data results.
 */
package record

import net.soldenia.core.repository.ApiException
import xd.NpvrQuotaView

interface RecordView : NpvrQuotaView {

    fun onRecordingSaved(incomplete: Boolean)

    fun onApiError(apiException: ApiException)
    fun onDataResult(success: Boolean)
}
