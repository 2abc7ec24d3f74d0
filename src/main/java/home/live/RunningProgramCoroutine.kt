/*
 * Finds the program airing at a given time on one channel, then shows its content or the empty
 * state on the main dispatcher.
 */
package home.live

import app.collections.util.getProgramAt
import kotlinx.coroutines.withContext

/** Coroutine for [HomeLivePresenter] getting running program information. */
class RunningProgramCoroutine(
	private val contentId: String,
	private val startAtInMillis: Long,
	private val presenter: HomeLivePresenter
) {
	suspend fun awaitAll() {
		val programs = net.soldenia.core.services.ChannelEpgService.getPrograms(contentId)
		val program = programs?.getProgramAt(startAtInMillis)
		withContext(presenter.mainDispatcher) {
			// Null when the channel has no programs or none covers the time.
			if (program == null)
				presenter.view.showEmpty()
			else
				presenter.view.showContent(program.contentId)
		}
	}
}
