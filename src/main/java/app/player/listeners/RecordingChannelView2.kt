/*
 * Extends NpvrQuotaView with three callbacks that RecordingProgramScope uses to report quota
 * checks, record errors and record success.
 */
package app.player.listeners

import xd.NpvrQuotaView
import net.soldenia.core.repository.ApiException

interface RecordingChannelView2 : NpvrQuotaView {

    fun onRecordQuotaChecked(success: Boolean)

    fun onRecordError(exception: ApiException)

    fun onRecordSuccess(isRecordingStarted: Boolean)
}
