package recording.schedule

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import xd.NpvrQuotaPresenter
import record.RecordView

/**
 * Presenter which runs its work on the given IO dispatcher.
 */
class ScopedPresenter(
    private val parent: RecordView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NpvrQuotaPresenter(parent, ioDispatcher)
