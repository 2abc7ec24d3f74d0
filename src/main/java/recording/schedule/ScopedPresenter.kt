package recording.schedule

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import xd.NpvrQuotaPresenter
import record.RecordView

/**
 * Presenter which runs its work on the given IO dispatcher.
 */
class ScopedPresenter(
    val view: RecordView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NpvrQuotaPresenter(view, ioDispatcher)
