/*
 * Loads replay tiles, turns them into home replay items and hands them to the view. It also routes
 * a tapped item to a subscription request, a coming-soon notice or its portal page. getReplays
 * launches a coroutine that fetches tiles on the IO dispatcher and builds items on the default
 * dispatcher, where each portal lookup switches back to IO. The view is told to stop loading
 * before either the error or the items are shown. requestNavigation reads the lock and channelId
 * fields that buildReplayItems takes from the resolved portal.
 */
package app.replay.ui

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.Tile
import net.soldenia.androidmobilf.R
import presenter.BasePresenter
import text.StringOrResId as StringOrResource

class HomeReplayPresenter(
    private val view: ReplayView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BasePresenter() {

    fun getReplays() {
        launch {
            Log.v("HomeReplayPresenter", "Request getReplays")
            val tiles = withContext(ioDispatcher) {
                ReplayRepository.getTiles()
            }
            // A null list and an empty list are both treated as a load failure, so the view never
            // receives an empty item list.
            if (tiles.isNullOrEmpty()) {
                Log.i("HomeReplayPresenter", "Missing information to show home replay content")
                view.setLoading(false)
                view.showLoadError(StringOrResource("null data for getTiles"))
            } else {
                // The built list comes back to the launching coroutine's context, where the view
                // is updated.
                val replayItems = withContext(defaultDispatcher) {
                    buildReplayItems(tiles)
                }
                view.setLoading(false)
                view.showItems(replayItems)
            }
        }
    }

    /**
     * A locked portal asks to subscribe to its channel, an incoming one says it comes soon, any
     * other opens its portal page.
     */
    fun requestNavigation(item: HomeReplayItem) {
        when {
            // An item that is locked but has no channelId falls through to the incoming check,
            // then to opening its portal.
            item.lock && item.channelId != null -> view.requestSubscription(item.channelId, item)
            item.incoming -> view.showComingSoon(item.portalName ?: "", R.string.available_soon_text)
            else -> view.openPortal(item.portalId, item.portalName ?: "")
        }
    }

    // Keeps only tiles bound to a portal or marked as incoming, then resolves each portal on the IO dispatcher.
    private suspend fun buildReplayItems(tiles: List<Tile>): List<HomeReplayItem> =
        tiles
            .filter { it.portalId != null || it.incoming }
            .map {
                // A tile kept only because it is incoming has no portal to resolve, so its item
                // gets a null portalId and channelId, stays unlocked and uses the tile's own name.
                val portalTile = it.portalId?.id?.let { id ->
                    withContext(ioDispatcher) {
                        fetchPortalCoroutine(id)
                    }
                }
                HomeReplayItem(
                    id = it.id,
                    portalId = portalTile?.id,
                    portalName = portalTile?.name ?: it.name,
                    lightLogoUrl = it.pictures?.logoLight,
                    darkLogoUrl = it.pictures?.logoDark,
                    channelId = portalTile?.channelId,
                    lock = portalTile?.locked ?: false,
                    incoming = it.incoming,
                )
            }
}
