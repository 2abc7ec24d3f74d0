/*
 * Passes a RecordingChannelView and an I/O dispatcher, Dispatchers.IO by default, to
 * NpvrQuotaPresenter.
 */
package app.player.listeners

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import xd.NpvrQuotaPresenter

class ChannelPresenterScope(
    val view: RecordingChannelView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : NpvrQuotaPresenter(view, ioDispatcher)
