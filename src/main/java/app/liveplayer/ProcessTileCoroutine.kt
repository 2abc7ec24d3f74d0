/*
 * Cuts single thumbnails out of one tile's grid bitmap and adds each one, paired with its playback
 * position, to the caller's list. The presenter's timedBitmaps list works as a shared cache and is
 * only touched under its mutex. invokeSuspend walks the grid row by row, so entries reach the list
 * in ascending index order. A position that is already cached reuses its pair instead of being cut
 * again.
 */
package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.model.Thumbnails

class ProcessTileCoroutine(
    tileIndex: Int,
    thumbs: Thumbnails,
    begin: Int,
    end: Int,
    thumbnailLoader: PlaybackPlayerPresenter,
    list: MutableList<Pair<Long, Bitmap>>,
    currentBitmap: Bitmap,
) {
    private val tileIndex: Int = tileIndex
    private val thumbs: Thumbnails = thumbs
    private val begin: Int = begin
    private val end: Int = end
    private val thumbnailLoader: PlaybackPlayerPresenter = thumbnailLoader
    private val list: MutableList<Pair<Long, Bitmap>> = list
    private val currentBitmap: Bitmap = currentBitmap

    // Cuts every thumbnail of the tile whose index lies in [begin, end] and caches it by its position
    suspend fun invokeSuspend() {
        // Start time of this tile, e.g. getTileIntervalMillis() 60000 and tileIndex 2 give 120000.
        val position = thumbs.getTileIntervalMillis() * tileIndex
        val nbRows = thumbs.nbRows
        for (m in 0 until nbRows) {
            val nbColumns = thumbs.nbColumns
            for (i in 0 until nbColumns) {
                // Indices run row-major across the grid: with nbColumns 5, row 1 and column 2 give
                // index 7.
                val indexBitmap = thumbs.nbColumns * m + i
                // The range is inclusive, and a begin below 0 or an end past the last cell only
                // narrows what gets cut.
                if (indexBitmap in begin..end) {
                    // With getThumbnailIntervalMillis() 10000, index 7 in the tile starting at 120000
                    // maps to 190000.
                    val thumbPosition = thumbs.getThumbnailIntervalMillis() * indexBitmap + position
                    // The lookup and the insertion share one lock, so two callers cutting the same
                    // position cannot both add it.
                    thumbnailLoader.mutex.withLock {
                        // A missing position is cropped at column times width and row times
                        // height: column 2, row 1 with 160x90 thumbs starts at (320, 90).
                        val bitmapWithTime = thumbnailLoader.timedBitmaps.firstOrNull { it.first == thumbPosition }
                            ?: Pair(
                                thumbPosition,
                                Bitmap.createBitmap(
                                    currentBitmap,
                                    i * thumbs.width,
                                    m * thumbs.height,
                                    thumbs.width,
                                    thumbs.height
                                )
                            ).also {
                                Log.w("DashPlayerPresenter", "cut bitmap and add to $thumbPosition")
                                thumbnailLoader.timedBitmaps.add(it)
                            }
                        list.add(bitmapWithTime)
                    }
                }
            }
        }
    }
}
