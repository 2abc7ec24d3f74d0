/*
 * Fetches a portal collection for the requested item on the IO dispatcher and builds a new
 * collection item from the response, using the request's images where the response lacks them. It
 * then shows a header entry and ends the loading state on the presenter's main dispatcher. After
 * that it either finishes with the no-content screen or hands the item to
 * processSubMenuReplaysCoroutine on the default dispatcher.
 */
package app.program.multi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.core.repository.model.PortalResponse
import app.portal.ui.UICollectionItem
import app.search.model.MultiProgramItem

/** Loads a replay collection and shows it, or refreshes the view when there is nothing to show. */
internal class ReplayCollectionLoader(
    private val presenter: MultiProgramPresenter,
    private val request: UICollectionItem,
    private val replayId: String?
) {
    suspend operator fun invoke() {
        val response: PortalResponse =
            withContext(Dispatchers.IO) {
                ReplayRepository.getPortalCollection(request.id)
            } ?: run {
                withContext(presenter.mainDispatcher) { presenter.view.showNoContentAndFinish() }
                return
            }

        // Main and preview fall back to request.itemImg and logo falls back to request.logo. Huge
        // and header have no fallback, and both placeholders always use request.itemImg.
        val subItem =
            UICollectionItem(
                pictures =
                    ContentPictures(
                        main = response.pictures.main ?: request.itemImg,
                        preview = response.pictures.preview ?: request.itemImg,
                        logo = response.pictures.logo ?: request.logo,
                        huge = response.pictures.huge,
                        header = response.pictures.header
                    ),
                collection = response.collection,
                channelId = request.channelId,
                channelName = request.channelName,
                access = request.access,
                placeholders =
                    PortalPlaceholders(
                        wide = request.itemImg,
                        square = request.itemImg
                    )
            )

        // A missing request title becomes an empty string.
        withContext(presenter.mainDispatcher) {
            presenter.view.showEntry(
                MultiProgramItem(
                    title = request.title ?: "",
                    description = null,
                    genre = null,
                    headerImageUrl = subItem.itemImg)
            )
            // Loading is switched off before the programs check, so it is already off on the
            // no-content path below.
            presenter.view.setLoading(false)
        }
        if (subItem.programs.isNullOrEmpty()) {
            withContext(presenter.mainDispatcher) { presenter.view.showNoContentAndFinish() }
            return
        }

        // replayId may be null and is passed on unchanged.
        withContext(presenter.defaultDispatcher) {
            processSubMenuReplaysCoroutine(subItem, presenter, replayId)
        }
    }
}
