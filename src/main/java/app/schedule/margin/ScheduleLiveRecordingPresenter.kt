/*
 * Live recording presenter that passes its view and IO dispatcher to NpvrQuotaPresenter and adds
 * nothing more.
 */
package app.schedule.margin

import xd.NpvrQuotaPresenter
import record.RecordView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ScheduleLiveRecordingPresenter (
    val view: RecordView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): NpvrQuotaPresenter(view, ioDispatcher)
