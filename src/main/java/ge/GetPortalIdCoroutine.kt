/*
 * Loads a portal's content on the IO dispatcher, then looks up the channel that content names, and
 * reports the result to the presenter's view. Every path first ends the loading state, then
 * delivers either the combined portal or an error that carries no exception.
 */
package ge

import app.portal.ui.UIPortal
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ChannelEpgService

class GetPortalIdCoroutine(private val presenter: ReplayPortalPresenter, private val portalId: String) {

    suspend fun run() {
        // load portal content with id
        val portalContent = withContext(Dispatchers.IO) {
            ReplayRepository.getPortalContent(portalId)
        }
        if (portalContent != null) {
            // load chanel info
            val channelInfo = ChannelEpgService.getChannel(portalContent.channelId)
            if (channelInfo != null) {
                presenter.view.setLoading(false)
                presenter.view.onPortalLoaded(UIPortal(channelInfo, portalContent))
            } else {
                presenter.view.setLoading(false)
                presenter.view.onError(null)
            }
        } else {
            presenter.view.setLoading(false)
            presenter.view.onError(null)
        }
    }
}
