package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Thumbnails

class RequestThumbnailsCoroutine(
    position: Long,
    thumbs: Thumbnails,
    tiles: Int,
    loader: PlaybackPlayerPresenter,
    context: Context,
) {
    private val position: Long = position
    private val thumbs: Thumbnails = thumbs
    private val tiles: Int = tiles
    private val loader: PlaybackPlayerPresenter = loader
    private val context: Context = context

    suspend fun invokeSuspend() {
        val currentList = ArrayList<Pair<Long, Bitmap>>()

        // We get the 'Tile' that represents the position asked
        val tileNum = (position / thumbs.getTileIntervalMillis()).toInt()
        // With getTileIntervalMillis() 60000, getThumbnailIntervalMillis() 10000 and position 135000,
        // tileNum is 2, tilePosition 120000 and secondTile 1.
        val tilePosition = thumbs.getTileIntervalMillis() * tileNum
        val secondTile = ((position - tilePosition) / thumbs.getThumbnailIntervalMillis()).toInt()
        // With tiles 5, mid is 2 frames on each side of the asked one.
        val mid = tiles / 2

        // If the preview slot already holds the asked tile, the two caches swap. apply returns the
        // bitmap, so the later also sees the bitmap.
        loader.previewCache?.takeIf { it.first == tileNum }?.second
            ?.also { Log.w("DashPlayerPresenter", "invert currentTile and tempTile") }
            ?.apply { loader.previewCache = loader.thumbnailCache }
            ?.also { loader.thumbnailCache = Pair(tileNum, it) }

        // We get the 'Tile' that represent the left interval if we have not enough frame
        if (secondTile < mid && tileNum > 0) {
            val currentTile = loader.previewCache?.takeIf { it.first == tileNum - 1 }?.second
                ?: loader.loadBitmap(context, thumbs.pattern, tileNum - 1)?.also { loader.previewCache = Pair(tileNum - 1, it) }
            // With imagePerTile 6, mid 2 and secondTile 1, this takes index 5 only, the last frame
            // of the previous tile.
            currentTile?.let { loader.composeThumbnails(it, thumbs, currentList, tileNum - 1, thumbs.getImagePerTile() - (mid - secondTile), thumbs.getImagePerTile() - 1) }
        }

        // We get the 'Tile' that represent the current position and we get the specific frame we wants
        val currentTile = loader.thumbnailCache?.takeIf { it.first == tileNum }?.second
            ?: loader.loadBitmap(context, thumbs.pattern, tileNum)?.also { loader.thumbnailCache = Pair(tileNum, it) }
        // The range start can be negative. The in-range check in ProcessTileCoroutine keeps only
        // valid indices.
        currentTile?.let { loader.composeThumbnails(it, thumbs, currentList, tileNum, secondTile - mid, secondTile + mid) }

        // We get the 'Tile' that represent the right interval if we have not enough frame
        if (secondTile > mid && currentList.size < tiles) {
            val currentTile = loader.previewCache?.takeIf { it.first == tileNum + 1 }?.second
                ?: loader.loadBitmap(context, thumbs.pattern, tileNum + 1)?.also { loader.previewCache = Pair(tileNum + 1, it) }
            // Takes from index 0 only as many frames as are still missing to reach tiles.
            currentTile?.let { loader.composeThumbnails(it, thumbs, currentList, tileNum + 1, 0, tiles - currentList.size - 1) }
        }
        loader.mutex.withLock {
            // Entries are dropped from the front until at most 5 remain.
            while (loader.timedBitmaps.size > 5) {
                loader.timedBitmaps.removeAt(0)
            }
        }
        withContext(loader.mainDispatcher) {
            loader.view.showThumbnails(currentList)
        }
    }
}
