/*
 * Outcome callbacks for a manual recording request, in addition to the quota callbacks it
 * inherits.
 */
package app.player.listeners

import net.soldenia.core.repository.ApiException
import xd.NpvrQuotaView

interface RecordingChannelView : NpvrQuotaView {
    fun onRecordingSuccess()
    fun onRecordingResult(hasRecordingQuota: Boolean)
    fun onRecordingError(exception: ApiException)
}
